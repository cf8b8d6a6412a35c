/*
 * Builds and carries the settings one practice session needs, as a parcelable value. The factory
 * reads the device's output sample rate and burst size from AudioManager, derives the Mirga ring
 * buffer count from them, points the model, filter bank and soundfont paths at the app's external
 * files folder, and fills the remaining fields from its arguments. Brand-dependent volumes and the
 * MIDI monitoring flag are computed from stored fields on each read rather than stored.
 * ioSystemOptions turns the processing type, interactivity and MIDI sound flag into the list of IO
 * subsystems to start.
 */
package com.dralanex.solsania.app

import android.content.Context
import android.media.AudioManager
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.util.DeviceInfo
import com.dralanex.solsania.view.audio.IOSystemOptions
import com.solsania.midi.FluidSynth
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Parcelize generates the Parcelable code from the primary constructor only, so the derived
 * getters below are recomputed after unparcelling. Values in the RawValue experiments map are
 * written with Parcel.writeValue and must be types it supports.
 */
@Parcelize
data class Configuration(
    val rootBundleUrl: String,
    val mirgaConfig: MirgaConfig,
    val midiConfig: MIDIConfiguration,
    val environment: EnvironmentType,
    val quincyHostOverride: String?,
    val dataRecordingRootFolder: String,
    val recordingConfiguration: RecordingConfiguration,
    val generateMidiSound: Boolean,
    val debugMode: Boolean,
    val loadScheduler: Boolean = false,
    val inputSimulation: Boolean,
    val lesson: Lesson,
    val mixpanelExperiments: @RawValue Map<String, Any> = emptyMap(),
    val contentConfig: ContentConfig? = null,
    /**
     * When true, enables stress test mode for performance testing.
     */
    val isStressModeEnabled: Boolean = false,
    /**
     * Brand variant for white-label builds (DRALANEX or SMP).
     */
    val brand: BrandVariant = BrandVariant.DRALANEX,
    /**
     * Optional SVG CSS override.
     */
    val svgCssOverride: String? = null,
    /**
     * Controls practice loop behavior in interactive mode.
     */
    val practiceLoopEnabled: Boolean = true,

    val loopSuccessEnabled: Boolean = true,

    val autoTempoAdjustmentEnabled: Boolean = true,

    val loopImprovementsEnabled: Boolean = true
) : Parcelable {

    /**
     * When false, suppress MIDI disconnection monitoring.
     * False only for SMP in audio processing mode.
     */
    val monitorsMidiDisconnection: Boolean
        get() = brand != BrandVariant.SMP || mirgaConfig.processingType != MirgaProcessingType.AUDIO

    /** Player volume. */
    val playerVolume: Double
        get() = when (brand) {
            BrandVariant.SMP -> 0.25
            else -> 1.0
        }

    /** MIDI playback gain. */
    val midiPlaybackGain: Double
        get() = when (brand) {
            BrandVariant.SMP -> 0.90
            else -> FluidSynth.defaultMidiPlaybackGain
        }

    /** Video element volume. */
    val videoVolume: Double
        get() = when (brand) {
            // For both brands the video volume is half the player volume: 0.125 against 0.25 for
            // SMP, and 0.5 against 1.0 otherwise.
            BrandVariant.SMP -> 0.125
            else -> 0.5
        }

    /**
     * This is a named companion, so the builder is reachable as Configuration.create or
     * Configuration.Factory.create.
     */
    companion object Factory {
        /**
        Create configuration from the device's audio output properties and the app's storage paths.
         */
        fun create(
            context: Context,
            environment: EnvironmentType,
            dataRecordingRootFolder: String,
            recordingConfiguration: RecordingConfiguration,
            isDebug: Boolean,
            processingType: MirgaProcessingType = MirgaProcessingType.AUDIO,
            generateMidiSound: Boolean = false,
            audioInputSimulationPath: String = "",
            mixpanelExperiments: Map<String, Any> = emptyMap(),
            contentConfig: ContentConfig?,
            lesson: Lesson,
            isStressModeEnabled: Boolean = false
        ): Configuration {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Both properties come back as decimal strings, or null when the device does not
            // report them. The later !! and toInt calls then throw, so creation fails instead of
            // falling back to a default.
            val sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
            val lowLatencyAudioBufferFrameSizeStr = audioManager.getProperty(
                AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER
            )
            // The empty type argument selects the root of the app-specific external files folder.
            // The ONNX model, filter bank and soundfont are all expected under it, and the !!
            // throws when that storage is unavailable.
            val defaultRootBundleUrl =
                context.getExternalFilesDir("")!!.path

            // The ring buffer count below uses integer division from left to right. At 44100 Hz
            // and 256 frames, 32*44100/1000 = 1411, and 1411/256 = 5. At 48000 Hz with 2048 frames
            // the result is 0, which coerceAtLeast raises to 1.
            val tiramisuOrHigher = DeviceInfo.isTiramisuOrHigher()
            // Low latency is switched off only for Xiaomi devices at Tiramisu or higher.
            val xiaomiOnTiramisu = DeviceInfo.isXiaomiDevice() && tiramisuOrHigher

            // The ring buffer holds about 32 ms of audio: 48000 Hz with 192 frames per burst gives 8.
            val latencyMs = 32
            // TODO: Take `isDebug` to the consideration
            val mirgaConfig = MirgaConfig(
                echoCancellation = false,
                onnxModelPath = "$defaultRootBundleUrl/notes_cnn_scombo_v1_bv.onnx",
                filterBankPath = "$defaultRootBundleUrl/logfreq_filterbank.npy",
                processingType = processingType,
                sampleRate = sampleRateStr!!.toInt(),
                framesPerBurst = lowLatencyAudioBufferFrameSizeStr!!.toInt(),
                ringBufferCount = (latencyMs * sampleRateStr.toInt() / 1000 / lowLatencyAudioBufferFrameSizeStr.toInt()).coerceAtLeast(1),
                volume = 1.0f,
                cacheDir = context.cacheDir.absolutePath,
                audioInputSimulatorPath = audioInputSimulationPath,
                shouldDisableLowLatency = xiaomiOnTiramisu
            )

            // MIDI synthesis takes the same sample rate and burst size as Mirga, so both render at
            // the device's native output format. The soundfont sits under the same root as the
            // model files.
            val midiConfig = MIDIConfiguration(
                soundFontPath = "$defaultRootBundleUrl/midi/soundfont.sf2",
                framesPerBurst = lowLatencyAudioBufferFrameSizeStr.toInt(),
                sampleRate = sampleRateStr.toInt()

            )

            Log.d(this.TAG, "Mirga config: $mirgaConfig")

            // The factory always passes a null host override and leaves brand at DRALANEX. The
            // derived volumes are therefore 1.0, 6.0 and 0.5, and MIDI disconnection is monitored.
            return Configuration(
                defaultRootBundleUrl,
                mirgaConfig,
                midiConfig,
                environment,
                null,
                dataRecordingRootFolder,
                recordingConfiguration,
                generateMidiSound,
                isDebug,
                inputSimulation = audioInputSimulationPath.isNotEmpty(),
                lesson = lesson,
                mixpanelExperiments = mixpanelExperiments,
                contentConfig = contentConfig,
                isStressModeEnabled = isStressModeEnabled
            )
        }
    }

    /**
     * Chooses which IO subsystems a session starts, from the processing type, whether the session
     * is interactive, and generateMidiSound.
     */
    fun ioSystemOptions(isInteractive: Boolean): List<IOSystemOptions> {
        // Branches are tried in order, and anything not matched falls to the last one. That covers
        // interactive AUDIO sessions and also non-interactive MIDI sessions, so those open the
        // audio input too. Example: MIDI, interactive, with generateMidiSound true, gives five
        // entries with MIDI_SAMPLER last.
        return when {
            (
                mirgaConfig.processingType == MirgaProcessingType.AUDIO &&
                    isInteractive == false
                ) -> listOf(IOSystemOptions.AUDIO_OUTPUT)

            (
                mirgaConfig.processingType == MirgaProcessingType.MIDI &&
                    isInteractive &&
                    generateMidiSound == false
                ) -> listOf(
                IOSystemOptions.AUDIO_OUTPUT,
                IOSystemOptions.MIDI_INPUT,
                IOSystemOptions.MIDI_OUTPUT,
                IOSystemOptions.MIRGA
            )

            (
                mirgaConfig.processingType == MirgaProcessingType.MIDI &&
                    isInteractive &&
                    generateMidiSound
                ) -> listOf(
                IOSystemOptions.AUDIO_OUTPUT,
                IOSystemOptions.MIDI_INPUT,
                IOSystemOptions.MIDI_OUTPUT,
                IOSystemOptions.MIRGA,
                IOSystemOptions.MIDI_SAMPLER
            )

            else -> listOf(
                IOSystemOptions.AUDIO_OUTPUT,
                IOSystemOptions.AUDIO_INPUT,
                IOSystemOptions.MIRGA
            )
        }
    }
}
