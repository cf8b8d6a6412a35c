/*
 * Drives a single AudioDuplex engine that handles both input and output, mapping each lifecycle
 * step onto one engine call. Both setup steps build an AudioConfig from the same mirgaConfig
 * sample rate, burst size and low-latency flag, so input and output always share those settings.
 * The tear-down steps map to the engine's stop calls.
 */
package com.dralanex.solsania.view.audio.service.duplex

import com.dralanex.mirga.wrapper.audio.AudioConfig
import com.dralanex.mirga.wrapper.audio.duplex.AudioDuplex
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.view.audio.service.AudioEngineServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DuplexAudioEngineService(
    private val configuration: Configuration,
    private val engine: AudioDuplex
) : AudioEngineServiceType {

    private val scope = CoroutineScope(Dispatchers.Default)

    override fun setupInput() {
        val config = AudioConfig(
            configuration.mirgaConfig.sampleRate,
            configuration.mirgaConfig.framesPerBurst,
            configuration.mirgaConfig.shouldDisableLowLatency
        )
        engine.setUpInput(config)
    }

    override fun setupOutput() {
        val config = AudioConfig(
            configuration.mirgaConfig.sampleRate,
            configuration.mirgaConfig.framesPerBurst,
            configuration.mirgaConfig.shouldDisableLowLatency
        )
        engine.setUpOutput(config)
        // Master volume is applied only after the output is set up, taken from
        // configuration.playerVolume.
        engine.setMasterVolume(configuration.playerVolume)
    }

    override fun startInput() {
        engine.startInput()
    }

    override fun startOutput() {
        engine.startOutput()
    }

    override fun tearDownInput() {
        engine.stopInput()
    }

    override fun tearDownOutput() {
        engine.stopOutput()
    }

    override fun reset() {
        engine.reset()
    }
}
