/*
 * Adapts FluidSynth to MIDISynthEngine, constructing it once with the configured sample rate,
 * burst size and gain.
 */
package com.dralanex.solsania.view.midi

import com.dralanex.solsania.app.MIDIConfiguration
import com.solsania.midi.FluidSynth

class FluidSynthEngine(
    private val config: MIDIConfiguration,
    midiPlaybackGain: Double,
) : MIDISynthEngine {
    private val fluidSynth =
        FluidSynth(
            config.sampleRate,
            config.framesPerBurst,
            midiPlaybackGain,
        )

    override fun startSynth() {
        // The sound font is supplied when the synth starts, not at construction.
        fluidSynth.setUp(config.soundFontPath)
    }

    override fun stopSynth() = fluidSynth.tearDown()
}
