/*
 * Kotlin side of a native synthesizer. Construction makes sure the native library is loaded. setUp
 * configures the engine and loads the same sound font file twice, once for file playback and once
 * for live MIDI input. tearDown unloads whichever of those ids the native loads returned, and does
 * nothing if setUp never ran.
 */
package com.solsania.midi

class FluidSynth(
    private val sampleRate: Int,
    private val framesPerBurst: Int,
    private val midiPlaybackGain: Double = defaultMidiPlaybackGain
) {

    private var playerSoundFontId: Int? = null

    private var midiInSoundFontId: Int? = null

    init {
        MidiNativeLib.ensureLoaded()
    }

    fun setUp(soundFontPath: String) {
        // framesPerBurst is passed to native code as its buffer size.
        load(framesPerBurst, sampleRate, midiPlaybackGain)
        playerSoundFontId = loadPlayerSoundFont(soundFontPath)
        midiInSoundFontId = loadMidiInSoundFont(soundFontPath)
    }

    fun tearDown() {
        playerSoundFontId?.let { unloadPlayerSoundFont(it) }
        midiInSoundFontId?.let { unloadMidiInSoundFont(it) }
    }

    private external fun load(bufferSize: Int, sampleRate: Int, midiPlaybackGain: Double)

    private external fun loadPlayerSoundFont(soundFontPath: String): Int

    private external fun unloadPlayerSoundFont(soundFontId: Int)

    private external fun loadMidiInSoundFont(soundFontPath: String): Int

    private external fun unloadMidiInSoundFont(soundFontId: Int)

    companion object {
        const val defaultMidiPlaybackGain = 6.0
    }
}
