/*
 * Implements audio capture by handing every call to native JNI functions. setUpInput takes only
 * the sample rate and frames per burst from the config.
 */
package com.dralanex.mirga.wrapper.audio.input.oboe

import com.dralanex.mirga.wrapper.audio.AudioConfig
import com.dralanex.mirga.wrapper.audio.input.AudioInput

internal class OboeAudioInput : AudioInput {
    override fun setUpInput(config: AudioConfig) {
        // The low-latency flag is always passed as false and the device id as 0. Callers that need
        // other values must call setUp directly.
        setUp(config.sampleRate, config.framesPerBurst, false, 0)
    }

    external fun setUp(
        sampleRate: Int,
        framesPerBurst: Int,
        shouldDisableLowLatency: Boolean,
        deviceId: Int
    )

    override external fun startInput()

    override external fun stopInput()
}
