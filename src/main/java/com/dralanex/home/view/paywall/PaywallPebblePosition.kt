package com.dralanex.home.view.paywall

import androidx.compose.ui.unit.Dp

/**
 * Where a paywall pebble is placed, either bottom-centered or at the leading edge.
 */
sealed interface PaywallPebblePosition {
    /** Centered along the bottom edge. */
    data class BottomCenter(val visibleHeight: Dp) : PaywallPebblePosition

    /** Anchored at the leading edge. */
    data class Leading(val fraction: Float, val top: Dp) : PaywallPebblePosition
}
