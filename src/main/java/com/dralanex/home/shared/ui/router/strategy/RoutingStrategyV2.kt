package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * Unlike RoutingStrategy, no-navigation, redirects and failures all come back as a RoutingResult
 * instead of null or exceptions.
 */
interface RoutingStrategyV2 {
    /**
     * Return [true] if the [RoutingStrategyV2] is supposed to handle the logic, [false] otherwise.
     */
    fun handles(userInteraction: UserInteraction): Boolean

    /**
     * Handles the logic that should be performed depending on the [userInteraction] & [currentScreen].
     * Returns the [RoutingResult] describing how routing should go on.
     */
    suspend fun handle(userInteraction: UserInteraction, currentScreen: TargetView?): RoutingResult

}
