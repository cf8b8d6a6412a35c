package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.ModalContainers
import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackEntry
import com.dralanex.platform.navigation.StackPresented
import com.dralanex.platform.navigation.StackTransition
import com.dralanex.platform.navigation.resolve
import com.dralanex.platform.navigation.resolveContainers

/**
 * [StackEntry] adapter over a [Route]. The entry's [key] is the route id;
 * transition and modal containers come from the route's presentation.
 */
data class RouteEntry<R : Route>(val route: R) : StackEntry {
    /**
     * The key is just the route id, but data-class equality compares the whole route, so two
     * entries can share a key yet be unequal.
     */
    override val key: String get() = route.id

    /** Back gestures are enabled only for routes the user may dismiss. */
    override val isBackGestureEnabled: Boolean
        get() = route.isUserDismissible()

    /**
     * Resolves the transition declared by the route's stack presentation.
     * Routes without one fall back to [StackTransition.Push].
     */
    override val transition: StackTransition
        get() = (route as? StackPresented)?.presentation?.resolve() ?: StackTransition.Push

    /**
     * Resolves the containers declared by the route's modal presentation.
     * Routes without one fall back to [ModalContainers.Sheet].
     */
    override val modalContainers: ModalContainers
        get() = (route as? ModalPresented)?.presentation?.resolveContainers() ?: ModalContainers.Sheet
}
