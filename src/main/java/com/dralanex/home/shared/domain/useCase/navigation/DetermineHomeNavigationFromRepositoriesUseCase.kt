/*
 * Picks where home navigates once configuration is available. Funnel mode with a preferred initial
 * lesson wins, even if a deep link is pending. Otherwise an initial deep link that has not been
 * consumed is marked consumed, checked, parsed and wrapped. In every other case the result is
 * home.
 */
package com.dralanex.home.shared.domain.useCase.navigation

import com.dralanex.home.shared.data.repository.configuration.HomeConfigRepository
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.services.deeplink.HomeDeepLinkParser
import kotlinx.coroutines.flow.update

class DetermineHomeNavigationFromRepositoriesUseCase(
    private val homeConfigRepository: HomeConfigRepository,
    private val profilePreferencesRepository: ProfilePreferencesRepository,
    private val homeDeeplinkParser: HomeDeepLinkParser
): DetermineHomeNavigationUseCase {

    override suspend operator fun invoke(): PostConfigurationNavigation {
        val profilePreferences = profilePreferencesRepository.getProfilePreferences()
        // Null preferences and a null initialLessonId both leave lessonId null, which rules out
        // the funnel branch.
        val lessonId = profilePreferences?.initialLessonId
        val homeConfig = homeConfigRepository.state.value
        val hasConsumedInitialDeeplink = homeConfig.hasConsumedInitialDeeplink
        val initialDeepLink = homeConfig.initialDeepLink

        return when {
            // Checked first. In funnel mode the pending deep link is left unconsumed, so a later
            // call outside funnel mode could still use it.
            homeConfig.isFunnelMode && lessonId != null -> PostConfigurationNavigation.StartFunnelLesson(
                lessonId = lessonId
            )
            !hasConsumedInitialDeeplink && initialDeepLink != null -> {
                // The flag is set before parsing, so an unsupported or unparseable link throws
                // once and is not tried again on the next call.
                homeConfigRepository.state.update { it.copy(hasConsumedInitialDeeplink = true) }

                if (!homeDeeplinkParser.canParse(initialDeepLink)) {
                    throw IllegalArgumentException("HomeRouterViewModel: initialDeepLink '$initialDeepLink' is not supported")
                }

                val userInteraction = homeDeeplinkParser.parse(initialDeepLink)
                    ?: throw IllegalArgumentException("HomeRouterViewModel: initialDeepLink '$initialDeepLink' could not be parsed")

                PostConfigurationNavigation.DeepLink(userInteraction)
            }

            else -> PostConfigurationNavigation.GoToHome
        }

    }
}
