/*
 * Navigation outcomes: a funnel lesson by id, a parsed deep-link interaction, or the home screen.
 */
package com.dralanex.home.shared.domain.useCase.navigation

import com.dralanex.home.shared.ui.router.UserInteraction

sealed class PostConfigurationNavigation {
    data class StartFunnelLesson(val lessonId: Int) : PostConfigurationNavigation()
    data class DeepLink(val interaction: UserInteraction) : PostConfigurationNavigation()
    object GoToHome : PostConfigurationNavigation()
}
