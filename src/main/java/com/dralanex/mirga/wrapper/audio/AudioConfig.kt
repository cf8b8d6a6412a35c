package com.dralanex.mirga.wrapper.audio

/**
 * Configuration of the audio system.
 *
 * @property sampleRate audio sample rate.
 * @property framesPerBurst audio performance turning to stabilize audio.
 * @property shouldDisableLowLatency enable or not low latency.
 */
data class AudioConfig(val sampleRate: Int, val framesPerBurst: Int, val shouldDisableLowLatency: Boolean)
