package com.dralanex.solsania.view.hud.popover

/**
 * What a tap on the scrim does.
 */
enum class PopOverTapBehavior {
    /** Tap on the scrim is forwarded through to the content beneath. */
    FALL_THROUGH,

    /** Tap on the scrim dismisses the pop-over. */
    DISMISS,

    /** Tap on the scrim is swallowed (does nothing). */
    SWALLOW,
}
