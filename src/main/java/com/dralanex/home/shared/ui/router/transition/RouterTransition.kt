/*
 * Describes one screen change as a shared duration plus separate animations for the incoming and
 * outgoing screens, with an optional flip of their stacking order.
 */
package com.dralanex.home.shared.ui.router.transition

internal data class RouterTransition(
    val duration: Int = DEFAULT_DURATION,
    val enterType: EnterType,
    val exitType: ExitType,
    val inverseZIndex: Boolean = false,
) {

    enum class EnterType {
        STATIC_IN,
        MOVE_IN_UP,
        FADE_IN,
    }

    enum class ExitType {
        STATIC_OUT,
        MOVE_OUT_DOWN,
        FADE_OUT
    }
}
