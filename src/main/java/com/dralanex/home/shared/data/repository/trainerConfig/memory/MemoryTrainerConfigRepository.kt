/*
 * Holds the trainer settings in plain private fields that last only as long as the instance, with
 * no storage behind them. Setting inputDeviceType stores the value and then calls the single
 * registered observer. getShouldTrainerRecordData decides per call whether to record: the
 * always-record flag wins outright; otherwise MIDI input, BUILTIN sound output and the experiment
 * flag must all hold, and then a random draw out of 100 passes at 5 percent for the listed popular
 * courses and 20 percent for every other course.
 */
package com.dralanex.home.shared.data.repository.trainerConfig.memory

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.entity.SoundOutputType
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import kotlin.random.Random

class MemoryTrainerConfigRepository : TrainerConfigRepository {
    private var internalUseTrainerMock = false
    private var internalGenerateMidiSound = false
    private var internalInputDeviceType: TrainerInputDeviceType = TrainerInputDeviceType.MIDI
    private var internalShouldTrainerRecordData = false
    private var internalAlwaysTrainerRecordData = false
    private var internalSoundOutputType: SoundOutputType = SoundOutputType.MIDICONTROLLER
    private var internalSuppressInputModePrompt: Boolean = false
    private var internalQuincyReleaseTag: String? = null
    private var internalLoopImprovementsOverride: Boolean? = null


    override var useTrainerMock: Boolean
        get() = internalUseTrainerMock
        set(value) { internalUseTrainerMock = value }

    override var generateMidiSound: Boolean
        get() = internalGenerateMidiSound
        set(value) { internalGenerateMidiSound = value }

    override var quincyReleaseTag: String?
        get() = internalQuincyReleaseTag
        set(value) { internalQuincyReleaseTag = value }

    @Volatile
    private var inputDeviceTypeObserver: ((TrainerInputDeviceType) -> Unit)? = null

    override var inputDeviceType: TrainerInputDeviceType
        get() = internalInputDeviceType
        set(value) {
            internalInputDeviceType = value
            // The observer runs on the setter's thread after the field is written, and on every
            // set, even when the value did not change.
            inputDeviceTypeObserver?.invoke(value)
        }

    override fun setInputDeviceTypeObserver(observer: (TrainerInputDeviceType) -> Unit) {
        inputDeviceTypeObserver = observer
    }

    override val shouldTrainerRecordData: Boolean
        get() = internalShouldTrainerRecordData

    override var alwaysTrainerRecordData: Boolean
        get() = internalAlwaysTrainerRecordData
        set(value) { internalAlwaysTrainerRecordData = value }

    override var soundOutputType: SoundOutputType
        get() = internalSoundOutputType
        set(value) { internalSoundOutputType = value }

    override var suppressInputModePrompt: Boolean
        get() = internalSuppressInputModePrompt
        set(value) { internalSuppressInputModePrompt = value }

    override var loopImprovementsOverride: Boolean?
        get() = internalLoopImprovementsOverride
        set(value) { internalLoopImprovementsOverride = value }

    override fun getShouldTrainerRecordData(
        allowDataRecordingExperiment: Boolean,
        courseId: Int
    ): Boolean {
        // This check comes first, so recording is forced even without MIDI input, built-in sound
        // or the experiment flag.
        if(alwaysTrainerRecordData) return true
        if(!hasPrerequisiteForRecordings(allowDataRecordingExperiment)) return false

        val isPopularCourse = POPULAR_COURSES.contains(courseId)

        // The draw is uniform over 0 to 99; with threshold 20, the values 0 to 19 pass, so 20 of
        // 100 outcomes record, and a popular course with threshold 5 records in 5 of 100.
        val probabilityNumber = (0 until 100).random(Random.Default)
        val probabilityThreshold = if(isPopularCourse) PROBABILITY_POPULAR else PROBABILITY_NOT_POPULAR

        return probabilityNumber < probabilityThreshold
    }

    /**
     * If any one of the three conditions fails, no recording happens, whatever the course.
     */
    private fun hasPrerequisiteForRecordings(experiments: Boolean): Boolean {
        return inputDeviceType == TrainerInputDeviceType.MIDI &&
                soundOutputType == SoundOutputType.BUILTIN &&
                experiments
    }

    companion object {
        /**
         * Both thresholds are percentages, compared against a draw from 0 to 99.
         */
        private const val PROBABILITY_NOT_POPULAR = 20
        private const val PROBABILITY_POPULAR = 5

        private val POPULAR_COURSES = listOf(29, 1, 16)

    }

}
