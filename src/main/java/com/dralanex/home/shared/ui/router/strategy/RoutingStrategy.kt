package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * An implementation rejects an interaction it does not support by throwing
 * UnsupportedUserInteractionException, so callers should check handles first.
 */
interface RoutingStrategy {
    /**
     * Return [true] if the [RoutingStrategy] is supposed to handle the logic, [false] otherwise.
     */
    fun handles(userInteraction: UserInteraction): Boolean

    /**
     * Handles the logic that should be performed depending on the [userInteraction] & [currentScreen].
     * Returns the [NavTarget] to the appropriate target view depending on [userInteraction] & [currentScreen].
     * If [null] is returned, then no navigation will be made.
     */
    suspend fun handle(userInteraction: UserInteraction, currentScreen: TargetView?): NavTarget?

    /**
     * Exception thrown when the [userInteraction] that is passed as a parameter is not supported.
     */
    data class UnsupportedUserInteractionException(val userInteraction: UserInteraction) : Exception()
}
