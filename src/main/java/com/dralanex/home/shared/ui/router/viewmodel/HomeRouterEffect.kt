/*
 * Sealed set of home router effects, where every variant except the parameterless error
 * subscription carries a UserInteraction.
 */
package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

sealed class HomeRouterEffect {

    object SubscribeToErrorEffects : HomeRouterEffect()

    /**
     * currentScreen is nullable, so strategies can be run when no current screen is known.
     */
    data class RunStrategies(
        val userInteraction: UserInteraction,
        val currentScreen: TargetView?,
    ) : HomeRouterEffect()

    data class RunLoadingIndicatorTimeout(
        val userInteraction: UserInteraction,
    ) : HomeRouterEffect()

    data class WaitForUITransition(
        val userInteraction: UserInteraction,
    ) : HomeRouterEffect()
}
