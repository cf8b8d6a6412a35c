/*
 * Implements both audio input and output over one native duplex engine, which is initialized
 * lazily from the first AudioConfig passed to either setUpInput or setUpOutput. Both setup paths
 * share the isInitialized flag, so the second setup reuses the existing engine and its config is
 * ignored. reset clears the native wrapper and the flag, so the next setup initializes again.
 */
package com.dralanex.mirga.wrapper.audio.duplex

import com.dralanex.mirga.wrapper.audio.AudioConfig
import com.dralanex.mirga.wrapper.audio.input.AudioInput
import com.dralanex.mirga.wrapper.audio.output.AudioOutput

/**
 * It allows setting-up the audio device to allow audio recording from the microphone, and playback via speakers/headphone
 */
class AudioDuplex : AudioInput, AudioOutput {

    /**
     * Guards the native initialize so it runs only once until reset is called.
     */
    private var isInitialized = false

    private external fun initialize(sampleRate: Int, framesPerBurst: Int, shouldDisableLowLatency: Boolean)
    private external fun setUpInput()
    private external fun setUpOutput()
    private external fun resetWrapper()

    override external fun startInput()
    override external fun stopInput()

    override external fun startOutput()
    override external fun stopOutput()

    override external fun play(fileId: String)
    override external fun stop(fileId: String)
    override external fun pause(fileId: String)
    override external fun seek(fileId: String, position: Double)
    override external fun duration(fileId: String): Double
    override external fun currentPosition(fileId: String): Double
    override external fun isCompleted(fileId: String): Boolean
    override external fun openFile(filePath: String): String
    override external fun openAsset(filePath: String, offset: Int, length: Int): String
    override external fun fadeVolume(fileId: String, newVolume: Double, fadeTime: Double)
    override external fun setMasterVolume(volume: Double)
    override external fun schedulePlayback(fileId: String, systemTime: Double, offset: Double, from: Double)
    override external fun hasFinishedPlayback(fileId: String): Boolean

    /**
     * Set up the input
     *
     * @param config The configuration of the audio device
     */
    override fun setUpInput(config: AudioConfig) {
        initializeIfNeeded(config)
        setUpInput()
    }

    /**
     * Set up output
     *
     * @param config The configuration of the audio device
     */
    override fun setUpOutput(config: AudioConfig) {
        // For example, calling setUpInput with a 48000 Hz config and then setUpOutput with a 44100
        // Hz config leaves the engine at 48000 Hz, because initialization is skipped here.
        initializeIfNeeded(config)
        setUpOutput()
    }

    fun reset() {
        resetWrapper()
        isInitialized = false
    }

    private fun initializeIfNeeded(config: AudioConfig) {
        if (isInitialized) return
        // The flag is set before the native call, so if initialize throws, later setups will not
        // retry it.
        isInitialized = true

        initialize(
            sampleRate = config.sampleRate,
            framesPerBurst = config.framesPerBurst,
            shouldDisableLowLatency = config.shouldDisableLowLatency
        )
    }
}
