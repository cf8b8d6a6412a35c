/*
 * Flags tempo changes and the metronome for the pause menu, and none() turns both off.
 */
package com.dralanex.solsania.model.task

data class PauseMenuConfig(
    val isTempoChangeable: Boolean,
    val isMetronomeActive: Boolean,
) {
    companion object {
        fun none() = PauseMenuConfig(false,false)
    }
}
