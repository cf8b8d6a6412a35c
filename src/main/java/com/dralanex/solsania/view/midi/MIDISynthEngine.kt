/*
 * Contract for starting and stopping a MIDI synthesizer engine.
 */
package com.dralanex.solsania.view.midi

interface MIDISynthEngine {
    fun startSynth()

    fun stopSynth()
}
