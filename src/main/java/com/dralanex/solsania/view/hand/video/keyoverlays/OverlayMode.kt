/*
 * Lists the display modes of a key overlay and maps each one to the KeyState.State value of the
 * same name.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyState

enum class OverlayMode {
    EXPECTATION,
    POSITIVE,
    NEGATIVE,
    NONE;

    fun getAsKeyOverlayState(): KeyState.State {
        return when (this) {
            EXPECTATION -> KeyState.State.EXPECTATION
            POSITIVE -> KeyState.State.POSITIVE
            NEGATIVE -> KeyState.State.NEGATIVE
            NONE -> KeyState.State.NONE
        }
    }
}
