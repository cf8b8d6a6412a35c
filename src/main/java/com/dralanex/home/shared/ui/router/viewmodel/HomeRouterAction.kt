package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.strategy.RoutingResult

sealed class HomeRouterAction {

    data class Navigate(val userInteraction: UserInteraction) : HomeRouterAction()

    data object UnsetCurrentScreen : HomeRouterAction()

    object ReloadState : HomeRouterAction()

    /**
     * Names the finished transition by the interaction that started it.
     */
    data class UITransitionCompleted(
        val userInteraction: UserInteraction
    ) : HomeRouterAction()

    /**
     * Holds only a terminal result, so this interaction's strategies have finished.
     */
    data class RoutingStrategiesCompleted(
        val userInteraction: UserInteraction,
        val routingResult: RoutingResult.TerminalRoutingResult
    ) : HomeRouterAction()

    /**
     * When this action is received, it means that the routing strategies of the preceding [Navigate] action
     * have exceeded the timeout threshold.
     */
    data class RoutingStrategiesTimeoutReached(
        val userInteraction: UserInteraction
    ) : HomeRouterAction()
}
