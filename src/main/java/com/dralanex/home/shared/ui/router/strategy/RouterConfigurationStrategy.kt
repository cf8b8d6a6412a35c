/*
 * Handles the two root-tab interactions that start or abort Home: a Configure interaction runs a
 * fixed setup sequence and becomes a redirect, while an unrecoverable error becomes an error
 * result. Setup first writes the incoming config into the shared HomeConfigRepository state. It
 * then resets the session, checks preconditions and, for non-funnel lessons, ensures a starting
 * lesson. Each of these unwraps its Result with getOrThrow, so the first failure stops the chain.
 * The navigation use case runs last, once config and session are in place, and its answer is
 * mapped to the interaction the router is redirected to.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.data.repository.configuration.HomeConfigRepository
import com.dralanex.home.shared.domain.useCase.error.ResetAppSessionUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.EnsureStartingLessonIsSetUseCase
import com.dralanex.home.shared.domain.useCase.navigation.CheckHomePreconditionsUseCase
import com.dralanex.home.shared.domain.useCase.navigation.DetermineHomeNavigationUseCase
import com.dralanex.home.shared.domain.useCase.navigation.PostConfigurationNavigation
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/**
 * Router strategy responsible for Home-specific configuration.
 *
 * It stores the Home config, resets the app session, checks the Home preconditions,
 * ensures a starting lesson is set (except for funnel lessons) and delegates
 * where to go next to a Home use case.
 */
class RouterConfigurationStrategy(
    private val homeConfigRepository: HomeConfigRepository,
    private val resetAppSessionUseCase: ResetAppSessionUseCase,
    private val checkHomePreconditionsUseCase: CheckHomePreconditionsUseCase,
    private val ensureStartingLessonIsSetUseCase: EnsureStartingLessonIsSetUseCase,
    private val determinePostConfigurationNavigationUseCase: DetermineHomeNavigationUseCase,
) : RoutingStrategyV2 {

    /**
     * Only these two subtypes are accepted, so the else branch in handle is reached only if handle
     * is called without this check first.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return userInteraction is UserInteraction.RootTabs.Configure ||
            userInteraction is UserInteraction.RootTabs.UnrecoverableErrorOccurred
    }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): RoutingResult {
        return when (userInteraction) {
            is UserInteraction.RootTabs.Configure -> setupHome(userInteraction)
            is UserInteraction.RootTabs.UnrecoverableErrorOccurred -> {
                // The error's exception is passed through unchanged and is not logged here, unlike
                // setup failures, which are logged in the catch block of setupHome.
                RoutingResult.Error(
                    exception = userInteraction.exception,
                    sourcePage = ErrorTracking.SourcePage.RouterConfigurationStrategy
                )
            }
            else -> RoutingResult.NoNavTarget(userInteraction)
        }
    }

    private suspend fun setupHome(
        userInteraction: UserInteraction.RootTabs.Configure,
    ): RoutingResult {
        // The try wraps every step, so a failed use case Result or any thrown exception other than
        // cancellation ends as RoutingResult.Error instead of escaping from handle.
        return try {
            Log.i(TAG, "Setting up configuration for Home: ${userInteraction.config}")

            // Store the Home config values; a missing funnel flag counts as false
            homeConfigRepository.state.update {
                // copy keeps every other field of the current state, and update retries against
                // concurrent writers of the same state flow.
                it.copy(
                    isFunnelLesson = userInteraction.config.isFunnelLesson
                        ?: false,
                    initialHomeDeepLink = userInteraction.config.initialDeepLink
                )
            }

            // Always start from a clean session.
            Log.i(TAG, "Resetting app session for configuration...")
            // getOrThrow turns a failed Result into an exception that jumps straight to the catch
            // block, skipping all later steps.
            resetAppSessionUseCase().getOrThrow()

            Log.i(TAG, "Checking home preconditions...")
            // Preconditions are checked only after the reset, so they see the fresh session.
            checkHomePreconditionsUseCase().getOrThrow()

            // Funnel lessons skip setting the starting course/lesson/step
            if (userInteraction.config.isFunnelLesson != true) {
                // The "!= true" test means both null and false run this step, matching the false
                // stored above; only an explicit true skips it.
                Log.i(TAG, "Ensuring starting course/lesson/step are set...")
                ensureStartingLessonIsSetUseCase().getOrThrow()
            }

            Log.i(TAG, "Determining post-configuration navigation...")
            // This call returns its target directly rather than a Result, but anything it throws
            // still lands in the catch block.
            val postConfigTarget = determinePostConfigurationNavigationUseCase()
            Log.i(TAG, "Post-configuration navigation: $postConfigTarget")

            // The when has no else, so it must cover every PostConfigurationNavigation case; for
            // example StartFunnelLesson with lessonId L becomes Funnel.StartFunnelLesson(L), and
            // GoToHome selects the Home tab.
            val redirectTargetInteraction = when (postConfigTarget) {
                is PostConfigurationNavigation.StartFunnelLesson ->
                    UserInteraction.Funnel.StartFunnelLesson(postConfigTarget.lessonId)
                is PostConfigurationNavigation.DeepLink ->
                    postConfigTarget.interaction
                is PostConfigurationNavigation.GoToHome ->
                    UserInteraction.RootTabs.TabSelected(HomeTabs.Home)
            }

            // The Configure interaction is kept as the original, so the result records which
            // interaction was replaced by the target.
            RoutingResult.Redirect(
                sourceInteraction = userInteraction,
                targetInteraction = redirectTargetInteraction
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Logs the failure, then reports it with the same source page as the
            // unrecoverable-error branch.
            Log.e(e)
            RoutingResult.Error(
                exception = e,
                sourcePage = ErrorTracking.SourcePage.RouterConfigurationStrategy
            )
        }
    }

    private companion object {
        private const val TAG = "RouterConfigurationStrategy"
    }
}
