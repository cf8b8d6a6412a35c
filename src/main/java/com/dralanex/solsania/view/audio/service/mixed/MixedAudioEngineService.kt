/*
 * Same lifecycle as the duplex service, but split over a separate AudioInput and AudioOutput, each
 * configured from the same mirgaConfig values. Input steps touch only audioInput, and output steps
 * only audioOutput.
 */
package com.dralanex.solsania.view.audio.service.mixed

import com.dralanex.mirga.wrapper.audio.AudioConfig
import com.dralanex.mirga.wrapper.audio.input.AudioInput
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.view.audio.service.AudioEngineServiceType

class MixedAudioEngineService(
    private val configuration: Configuration,
    private val audioInput: AudioInput,
    private val audioOutput: AudioOutput
) : AudioEngineServiceType {

    override fun setupInput() {
        val config = AudioConfig(
            configuration.mirgaConfig.sampleRate,
            configuration.mirgaConfig.framesPerBurst,
            configuration.mirgaConfig.shouldDisableLowLatency
        )
        audioInput.setUpInput(config)
    }

    override fun setupOutput() {
        val config = AudioConfig(
            configuration.mirgaConfig.sampleRate,
            configuration.mirgaConfig.framesPerBurst,
            configuration.mirgaConfig.shouldDisableLowLatency
        )
        audioOutput.setUpOutput(config)
        // Volume goes to the output after its setup, taken from configuration.playerVolume.
        audioOutput.setMasterVolume(configuration.playerVolume)
    }

    override fun startInput() {
        audioInput.startInput()
    }

    override fun startOutput() {
        audioOutput.startOutput()
    }

    override fun tearDownInput() {
        audioInput.stopInput()
    }

    override fun tearDownOutput() {
        audioOutput.stopOutput()
    }

    /**
     * With no single engine to reset, this stops input and then output.
     */
    override fun reset() {
        audioInput.stopInput()
        audioOutput.stopOutput()
    }
}
