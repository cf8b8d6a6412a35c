package com.dralanex.home.shared.data.repository.trainerConfig

import com.dralanex.home.shared.entity.SoundOutputType
import com.dralanex.home.shared.entity.TrainerInputDeviceType

/**
 * State kept behind these properties is shared by every caller holding the repository. A single
 * input-type observer is supported.
 */
interface TrainerConfigRepository {
    /**
     * Debug switch for using mock trainer players instead of the real device.
     */
    var useTrainerMock: Boolean

    /**
     * Whether sound is generated locally for MIDI input.
     */
    var generateMidiSound: Boolean

    /**
     * The tag of the Quincy release to use; may be null.
     */
    var quincyReleaseTag: String?

    var inputDeviceType: TrainerInputDeviceType

    /**
     * When non-null, overrides the loop-improvements setting. `null` means no override;
     * `true`/`false` forces it on or off.
     */
    var loopImprovementsOverride: Boolean?

    fun setInputDeviceTypeObserver(observer: (TrainerInputDeviceType) -> Unit)

    val inputTypeIsMidi: Boolean
        get() = inputDeviceType == TrainerInputDeviceType.MIDI

    val shouldTrainerRecordData: Boolean

    /**
     * When true, trainer data is always recorded.
     */
    var alwaysTrainerRecordData: Boolean

    /**
     * Unlike [shouldTrainerRecordData], this takes the experiment flag and course, and in the
     * in-memory implementation may answer differently on repeated calls.
     */
    fun getShouldTrainerRecordData(allowDataRecordingExperiment: Boolean, courseId: Int): Boolean

    var soundOutputType: SoundOutputType

    /**
     * When true, the input-mode prompt is not shown.
     */
    var suppressInputModePrompt: Boolean
}
