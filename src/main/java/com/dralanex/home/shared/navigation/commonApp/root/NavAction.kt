/*
 * Defines the navigation actions. Stack and Modal wrap a StackAction of a route type; the overlay,
 * debug and platform-pop cases use Nothing, and since R is covariant they fit any NavAction<R>.
 */
package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackAction

sealed interface NavAction<out R : Route> {
    data class Stack<R : Route>(val action: StackAction<R>) : NavAction<R>

    /**
     * Same payload type as Stack; only the wrapper class tells the two apart.
     */
    data class Modal<R : Route>(val action: StackAction<R>) : NavAction<R>

    data class ErrorOverlay(val action: ErrorOverlayAction) : NavAction<Nothing>

    data class DebugOverlayChanged(val overlay: AppNavigationOverlay.Debug?) : NavAction<Nothing>

    data class NavDebugVisibilityChanged(val isVisible: Boolean) : NavAction<Nothing>

    data class PlatformPopCompleted(val poppedRouteId: String) : NavAction<Nothing>
}
