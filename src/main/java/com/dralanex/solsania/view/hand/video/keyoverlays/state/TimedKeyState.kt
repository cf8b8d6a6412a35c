/*
 * Wraps a KeyState with the time it was added. Comparisons and overlay choice delegate to the
 * wrapped KeyState and ignore addedAt, so the timestamp never affects ranking.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode

data class TimedKeyState(val keyState: KeyState, val addedAt: Double) {

    companion object{
        /**
         * One shared instance holding only NONE, added at 0.0.
         */
        val empty = TimedKeyState(KeyState.empty, 0.0)
    }

    fun isAtLeastEquallyImportant(other: TimedKeyState): Boolean {
        return this.keyState.isAtLeastEquallyImportant(other.keyState)
    }

    fun hasDifferentMostImportant(other: TimedKeyState): Boolean {
        return this.keyState.hasDifferentMostImportant(other.keyState)
    }

    val mostImportantOverlay: OverlayMode
        get() = this.keyState.mostImportantOverlay
}
