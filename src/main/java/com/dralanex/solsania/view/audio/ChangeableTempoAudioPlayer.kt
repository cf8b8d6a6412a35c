/*
 * Adds a call that sets playback tempo in bpm to the player contract.
 */
package com.dralanex.solsania.view.audio

interface ChangeableTempoAudioPlayer : AudioPlayer {
    fun setTempo(bpm: Double)
}
