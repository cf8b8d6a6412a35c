/*
 * Listener for tick updates, which FluidSynthMIDIPlayer implements with an empty body.
 */
package com.solsania.midi

interface FluidSynthPlayerCallback {
    fun onTickUpdated(tick: Long)
}
