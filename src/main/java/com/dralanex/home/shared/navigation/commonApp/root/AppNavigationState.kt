package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackState

//the app navigation substate: the base stack, the modal stack and the overlays shown above them
data class AppNavigationState<R : Route>(
    val stack: StackState<RouteEntry<R>>,
    val modals: StackState<RouteEntry<R>> = StackState(),
    val isNavDebugInfoVisible: Boolean = false,
    val debugOverlay: AppNavigationOverlay.Debug? = null,
    //retry count carried by the error overlay
    val errorOverlayRetries: Int = 0,
    val overlays: List<AppNavigationOverlay> = emptyList(),
) {
    val currentEntry: RouteEntry<R>? get() = stack.current
    val currentRoute: R? get() = stack.currentRoute
    val entries: List<RouteEntry<R>> get() = stack.entries
    /**
     * null when the modal stack is empty, which visibleFeatureRoute relies on to expose the base
     * route
     */
    val topModal: RouteEntry<R>? get() = modals.current

    //the routes of both stacks
    val activeRoutes: List<R> get() = stack.routes + modals.routes

    //true while any overlay covers the app
    val isCovered: Boolean get() = overlays.any { it.coversApp }

    //the topmost modal with a specified orientation wins, else the current route's, else unspecified
    val currentOrientation: OrientationIntent
        get() = modals.routes.reversed()
            .firstNotNullOfOrNull { route -> route.orientation.takeIf { it != OrientationIntent.Unspecified } }
            ?: currentRoute?.orientation
            ?: OrientationIntent.Unspecified

    //enabled when nothing covers the app, there is an entry to go back to, and the current
    //entry allows the back gesture
    val isBackGestureEnabled: Boolean
        get() = !isCovered && stack.entries.size > 1 && (currentEntry?.isBackGestureEnabled ?: true)

    //whether the modal with the given key may be dismissed by back/swipe
    fun isDismissable(key: String): Boolean =
        !isCovered && modals.entries.firstOrNull { it.key == key }?.isBackGestureEnabled ?: false

    companion object {
        /**
         * starts with an empty base stack and no modals or overlays, so isBackGestureEnabled stays
         * false until the stack holds two entries
         */
        fun <R : Route> initial(): AppNavigationState<R> = AppNavigationState(stack = StackState())
    }
}
