/*
 * Initialises the engine from a MirgaConfig by passing its fields to one native call and returning
 * that call's Boolean.
 */
package com.dralanex.mirga.wrapper.factory

open class SimpleMirgaFactory(private val config: MirgaConfig) : MirgaFactory {
    /**
     * processingType is sent as its ordinal, so MIDI becomes 1. volume and shouldDisableLowLatency
     * are not passed on.
     */
    override fun setUp() = setUpMirga(
        config.echoCancellation,
        config.onnxModelPath,
        config.filterBankPath,
        config.processingType.ordinal,
        config.sampleRate,
        config.framesPerBurst,
        config.ringBufferCount,
        config.cacheDir,
        config.audioInputSimulatorPath
    )

    /**
     * This is resolved through JNI, so the order and types of its parameters must match the native
     * function's signature.
     */
    private external fun setUpMirga(
        echoCancellation: Boolean,
        onnxModelPath: String,
        filterBankPath: String,
        processingType: Int,
        sampleRate: Int,
        framesPerBurst: Int,
        ringBufferCount: Int,
        cacheDir: String,
        audioInputSimulatorPath: String
    ): Boolean
}
