/*
 * Holds every setting needed to initialise processing. It is Parcelable so it can travel in an
 * Android Bundle or Intent, and Parcelize generates the parcel code.
 */
package com.dralanex.mirga.wrapper.factory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * shouldDisableLowLatency is the only var and defaults to false. Every other field must be given
 * and cannot change after construction.
 */
@Parcelize
data class MirgaConfig (
    val echoCancellation: Boolean,
    val onnxModelPath: String,
    val filterBankPath: String,
    val processingType: MirgaProcessingType,
    val sampleRate: Int,
    val framesPerBurst: Int,
    val ringBufferCount: Int,
    val volume: Float,
    val cacheDir: String,
    val audioInputSimulatorPath: String,
    var shouldDisableLowLatency: Boolean = false
) : Parcelable
