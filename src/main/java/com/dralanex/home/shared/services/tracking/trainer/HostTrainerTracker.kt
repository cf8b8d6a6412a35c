/*
 * Turns trainer events, which arrive as string-keyed maps, into analytics events for the host.
 * Each track method checks or resolves the event type to a TrainerEvents key, builds a payload,
 * and passes both to hostInterface.trackEvent. Payloads are assembled by small add helpers. Each
 * helper writes a few keys into one shared mutable map and returns that map, so the helpers can be
 * chained. Values come from the lesson step captured at construction, from the incoming map, and
 * from injected repositories and use cases. Most track methods run in the supplied coroutine scope
 * through track, while the task, UI and navigation methods run on the calling thread; in both
 * cases failures are logged, not thrown.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.TrackingFormatters
import com.dralanex.home.shared.services.tracking.inputSetup.DeviceSetup
import com.dralanex.home.shared.services.tracking.mappers.toEventValue
import com.dralanex.home.shared.services.tracking.mappers.toTrackingEnum
import com.dralanex.home.shared.util.errors.HomeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * One instance is tied to the lessonStep it is constructed with. The step's id, type, lesson,
 * course, song and hand data are reused in every payload, while repositories and use cases are
 * resolved through Koin.
 */
internal class HostTrainerTracker(
    lessonStep: LessonStep,
    internal val hostInterface: HostInterface,
    private val coroutineScope: CoroutineScope,
) : KoinComponent, TrainerTracker {
    /**
     * These initializers run once when the tracker is created, so every payload reuses these
     * values instead of reading lessonStep again.
     */
    private val lessonStepId = lessonStep.id
    private val stepType = lessonStep.stepType
    private val lessonId = lessonStep.lessonId
    private val courseId = lessonStep.courseId
    private val songInfo = lessonStep.songInfo
    private val handInfo = lessonStep.handInfo

    /**
     * Koin's inject() resolves each dependency lazily on first use, so a missing binding only
     * surfaces when a payload that needs it is first built.
     */
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val midiInfoService: MidiInfoService by inject()
    private val isSongUseCase: IsSongUseCase by inject()
    private val getLessonProgressUseCase: GetLessonProgressUseCase by inject()
    private val contentRepository: ContentRepository by inject()
    private val learnerJourneyRepository: LearnerJourneyRepository by inject()

    /**
     * This is a getter, not a stored value. Each access reads the repository's current state, so
     * course and lesson status reflect the journey at the moment the payload is built.
     */
    private val learnerJourney: LearnerJourney
        get() = learnerJourneyRepository.state.value.learnerJourney

    /**
     * Holds the key names the host receives. The string, not the enum name, becomes the map key.
     * NA also serves as the placeholder value for missing data.
     */
    enum class Payload(val string: String) {
        NA("NA"),
        DEVICE_SETUP("DeviceSetup"),
        STEP_ID("StepId"),
        STEP_MODE("StepMode"),
        STEP_NAME("LessonStepName"),
        STEP_NUMBER("StepNumber"),
        LESSON_ID("Lesson Id"),
        COURSE_ID("CourseId"),
        TASK_ID("TaskID"),
        TASK_INDEX("TaskIndex"),
        DURATION("duration"),
        SCHEDULING_TEMPLATE("SchedulingTemplate"),
        SELECTED_TEMPO("selectedTempo"),
        METRONOME_ENABLED("metronomeEnabled"),
        SONG_ID("SongID"),
        SONG_NAME("SongName"),
        SONG_SLUG("SongSlug"),
        SONG_LICENSE("SongLicense"),
        PRESSED("Pressed"),
        PAGE_NAME("PageName"),
        SCORE_POSITION("scorePosition"),
        LOOP_START_TIME("loopStartTime"),
        LOOP_DURATION("loopDuration"),
        LOOP_AMOUNT("numberOfLoops"),
        TRAINER_MODE("TrainerMode"),
        HANDS("Hands"),
        NUMBER_OF_STARS("NumberOfStars"),
        QUALITATIVE_FEEDBACK("QualitativeFeedback"),
        AUDIO_PROBLEM_CLASS("audioInputProblemClass"),
        AUDIO_PROBLEM_MEASUREMENT("audioInputProblemMeasurement"),
        TASK_SUCCESS_THRESHOLD("TaskSuccessThreshold"),
        NOTE_DURATION_MISTAKES("noteDurationMistakes"),
        TASK_SCORE("TaskScore"),
        TASK_FEEDBACK("TaskFeedback"),
        ACTION("Action"),
        BUTTON_NAME("ButtonName"),
        IS_SONG_LESSON("IsSongLesson"),
        LESSON_STATUS("LessonStatus"),
        LESSON_PROGRESS("LessonProgress"),
        HAS_NEW_TAG("HasNewTag"),
        COURSE_STATUS("CourseStatus"),
        IS_FAVORITE_SONG("IsFavoriteSong"),
        LESSON_LEVEL("LessonLevel"),
        LESSON_SUBLEVEL("LessonSublevel"),
        LOOP_TRIGGER_MODE("LoopTriggerMode"),
        LOOP_START_BAR("LoopStartBar"),
        LOOP_LENGTH_BARS("LoopLengthBars"),
        ORIGINAL_TEMPO("OriginalTempo"),
        START_SOURCE_AVAILABLE("StartSourceAvailable"),
        START_SOURCE("StartSource"),
        LOOP_OUTCOME("LoopOutcome"),
        PRESS_TYPE("PressType"),
        BUTTON_ACTION("ButtonAction"),
        ONBOARDING_STAGE("OnboardingStage"),
        INTERRUPT_SESSION_COUNT("InterruptSessionCount"),
        FOLLOW_UP_COUNT("FollowUpCount"),
        DAYS_SINCE_LAST_ONBOARDING("DaysSinceLastOnboarding"),
        PRACTICE_LOOP_TRIGGERED("PracticeLoopTriggered"),
        PRACTICE_LOOP_OUTCOME("PracticeLoopOutcome"),
        PRACTICE_LOOP_PASSES("PracticeLoopPasses"),
        PRACTICE_LOOPS_TRIGGERED_IN_STEP("PracticeLoopsTriggeredInStep"),
        PRACTICE_LOOPS_MASTERED_IN_STEP("PracticeLoopsMasteredInStep"),
    }

    /**
     * Translates trainer button ids into display names for ButtonName. An unknown id is logged as
     * InvalidButtonIdException and reported as "NA", so the click event is still sent instead of
     * being dropped.
     */
    private fun mapButtonId(id: String): String =
        when (id) {
            "nextButton" -> "Next"
            "restartButton" -> "Restart"
            "feedbackButton" -> "Feedback"
            "tempoButton" -> "Tempo"
            "exitButton" -> "Exit"
            "loopButton" -> "Loop"
            "pausedButton" -> "Pause"
            "metronomeButton" -> "Metronome"
            "playButton" -> "Play"
            "fullscreenButton" -> "Screen Pause/Resume"
            else -> {
                Log.e(InvalidButtonIdException(id))
                Payload.NA.string
            }
        }

    /**
     * Replaces null with "NA" so every payload value stays non-null, as Map<String, Any> requires.
     * A value that an as? cast has already turned into null because of a wrong type also ends up
     * as "NA".
     */
    private fun optional(value: Any?): Any = value ?: Payload.NA.string

    /**
     * Fails the whole payload when key is absent. The thrown PayloadMissingKeyException carries
     * the full event, and inside the track methods it ends in Log.e, so no host event is sent.
     */
    private fun required(
        event: Map<String, Any>,
        key: String,
    ): Any = event[key] ?: throw PayloadMissingKeyException(event, key)

    /**
     * Lifts the entries of the nested map under key to the top level of a copy and drops key
     * itself; nested entries win on name clashes. For example, {"activity": {"id": "s1",
     * "template": "t"}, "tempo": 80} becomes {"tempo": 80, "id": "s1", "template": "t"}. If key is
     * absent or not a map, the cast throws.
     */
    private fun Map<String, Any>.flattened(key: String): MutableMap<String, Any> {
        val nestedKeys = this[key] as Map<String, Any>
        return toMutableMap().apply {
            remove(key)
            putAll(nestedKeys)
        }
    }

    /**
     * Stores the input setup name that DeviceSetup.of picks from the configured input device type
     * and a function reference for MIDI connection info. Like every add helper, it writes into the
     * given map and returns that same map, which is what lets the builders chain the helpers with
     * let.
     */
    private fun addDeviceInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.DEVICE_SETUP.string] =
            DeviceSetup
                .of(trainerConfigRepository.inputDeviceType, midiInfoService::getMidiConnectionInfo)
                .trackingName
        return payload
    }

    private fun addQualitativeFeedback(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        payload[Payload.QUALITATIVE_FEEDBACK.string] = optional(event["qualitativeFeedback"])
        return payload
    }

    private fun addStepInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.STEP_ID.string] = lessonStepId
        // Step mode is the step type converted by toEventValue, not the raw type.
        payload[Payload.STEP_MODE.string] = stepType.toEventValue()
        return payload
    }

    private fun addLessonAndCourseInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.LESSON_ID.string] = lessonId
        payload[Payload.COURSE_ID.string] = courseId
        return payload
    }

    /**
     * Unlike addLessonAndCourseInfo, this also looks up the course status in the current learner
     * journey. When getCourseStatus returns null, the status is "NA".
     */
    private fun addCourseInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        val courseStatus = learnerJourney.getCourseStatus(courseId)
        payload[Payload.COURSE_ID.string] = courseId
        payload[Payload.COURSE_STATUS.string] = courseStatus?.toTrackingEnum()?.trackingName ?: "NA"
        return payload
    }

    private fun addTaskInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        // Task id comes from the trainer's "segmentId" entry and the index from "index". Either
        // may be missing, in which case it becomes "NA".
        payload[Payload.TASK_ID.string] = optional(event["segmentId"])
        payload[Payload.TASK_INDEX.string] = optional(event["index"])
        return payload
    }

    private fun addTemplateInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        payload[Payload.SCHEDULING_TEMPLATE.string] = optional(event["template"])
        return payload
    }

    private fun addTrainerMode(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // Constant value; the trainer mode is not read from the step or the event.
        payload[Payload.TRAINER_MODE.string] = "Dralanex 2"
        return payload
    }

    private fun addTrainerPageName(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.PAGE_NAME.string] = "Dralanex 2 Trainer"
        return payload
    }

    /**
     * Reads "tempo" from the event. addSelectedTempoInfo below writes the same SelectedTempo key
     * but reads "selectedTempo", so the builder that is chosen decides which event entry is used.
     */
    private fun addTempoInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        payload[Payload.SELECTED_TEMPO.string] = optional(event["tempo"])
        return payload
    }

    private fun addSelectedTempoInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        payload[Payload.SELECTED_TEMPO.string] = optional(event["selectedTempo"])
        return payload
    }

    private fun addMetronomeInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        // Because of the as? Boolean cast, a non-Boolean value such as the string "true" is
        // reported as "NA" rather than passed through.
        payload[Payload.METRONOME_ENABLED.string] = optional(event["metronomeEnabled"] as? Boolean)
        return payload
    }

    private fun addAudioProblem(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        // The problem class passes through whatever its type. The measurement is kept only when it
        // is a Double, so an Int measurement such as 3 becomes "NA".
        payload[Payload.AUDIO_PROBLEM_CLASS.string] = optional(event["audioInputProblemClass"])
        payload[Payload.AUDIO_PROBLEM_MEASUREMENT.string] =
            optional(event["audioInputProblemMeasurement"] as? Double)
        return payload
    }

    private fun addStepNameAndTemplate(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        // Both entries must exist. The trainer's "id" entry is what gets reported as
        // LessonStepName.
        payload[Payload.STEP_NAME.string] = required(event, "id")
        payload[Payload.SCHEDULING_TEMPLATE.string] = required(event, "template")
        return payload
    }

    private fun addStepNameAndTemplateOptional(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        // Writes the same keys as addStepNameAndTemplate, but absent entries become "NA" instead
        // of aborting the event.
        payload[Payload.STEP_NAME.string] = optional(event["id"])
        payload[Payload.SCHEDULING_TEMPLATE.string] = optional(event["template"])
        return payload
    }

    private fun addSongInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // When the step has no song info, all four song fields are "NA".
        payload[Payload.SONG_ID.string] = optional(songInfo?.id)
        payload[Payload.SONG_NAME.string] = optional(songInfo?.name)
        payload[Payload.SONG_SLUG.string] = optional(songInfo?.slug)
        payload[Payload.SONG_LICENSE.string] = optional(songInfo?.legalStatus)
        return payload
    }

    private fun addHandsInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // Only RIGHT, LEFT and BOTH are mapped. Any other hand name, or no hand info at all, gives
        // "NA".
        payload[Payload.HANDS.string] = optional(handInfo?.name?.formatHands())
        return payload
    }

    private suspend fun addIsSongLessonInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // A failed IsSongUseCase result is reported as false, so this key is present in every
        // payload that calls the helper.
        payload[Payload.IS_SONG_LESSON.string] =
            isSongUseCase(courseId).getOrDefault(false)

        return payload
    }

    private suspend fun addLessonStatusAndProgressInfo(
        payload: MutableMap<String, Any>,
    ): MutableMap<String, Any> {
        // Status and progress are written together, and only when the progress lookup succeeds.
        // Otherwise both keys are left out entirely rather than set to "NA".
        getLessonProgressUseCase(
            lessonId = lessonId,
            courseId = courseId,
        ).getOrNull()?.let { lessonProgress ->
            val lessonStatusEnum = learnerJourney.getLessonStatus(lessonId)

            payload[Payload.LESSON_STATUS.string] = lessonStatusEnum.toTrackingEnum().trackingName
            // Progress is sent as a rounded whole number: a completionPercentage of 0.456 becomes
            // 45.6 and then 46.
            payload[Payload.LESSON_PROGRESS.string] = (lessonProgress.completionPercentage * 100).roundToInt()
        }
        return payload
    }

    private suspend fun addHasNewTagInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // This helper and the two level helpers each make their own getLesson call. A failed
        // lookup gives "NA".
        payload[Payload.HAS_NEW_TAG.string] =
            optional(
                contentRepository.getLesson(lessonId).getOrNull()?.isNew,
            )

        return payload
    }

    private fun addIsFavoriteSong(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        // Reads favourites through currentJourney rather than the learnerJourney getter. The
        // result is true only when lessonId is a key in favoriteLessons.items.
        val isFavorite =
            learnerJourneyRepository.currentJourney.favoriteLessons.items
                .containsKey(lessonId)

        payload[Payload.IS_FAVORITE_SONG.string] = isFavorite

        return payload
    }

    private suspend fun addLessonLevelInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.LESSON_LEVEL.string] =
            optional(
                with(TrackingFormatters) {
                    // TrackingFormatters puts toTrackingName in scope. A failed lesson lookup or a
                    // null level yields "NA".
                    contentRepository.getLesson(lessonId).getOrNull()?.level?.toTrackingName()
                },
            )
        return payload
    }

    /**
     * Mirrors addLessonLevelInfo for the sub-level, with its own separate getLesson call.
     */
    private suspend fun addLessonSubLevelInfo(payload: MutableMap<String, Any>): MutableMap<String, Any> {
        payload[Payload.LESSON_SUBLEVEL.string] =
            optional(
                with(TrackingFormatters) {
                    contentRepository.getLesson(lessonId).getOrNull()?.subLevel?.toTrackingName()
                },
            )
        return payload
    }

    private fun String.formatHands(): String? =
        when (this) {
            "RIGHT" -> "Right"
            "LEFT" -> "Left"
            "BOTH" -> "Both"
            else -> null
        }

    /**
     * Formats a score with numOfDec decimals by rounding the scaled fractional part, and carries
     * into the integer part when that rounding reaches a whole unit.
     */
    private fun formatScore(
        value: Double,
        numOfDec: Int = 2,
    ): String {
        val intPart = value.toInt()
        // Scales the fraction by 10^numOfDec. For example, 2.999 with two decimals gives intPart 2
        // and a fracPart of about 99.9.
        val fracPart = (value - intPart) * 10.0.pow(numOfDec.toDouble()).toFloat()
        val scale = 10.0.pow(numOfDec.coerceAtLeast(0).toDouble()).toInt()
        // Rounding can reach scale itself: 99.9 rounds to 100, so the integer division below
        // carries 1 into intPart, and the remainder 0 is padded to "00", giving "3.00".
        val fracRounded = fracPart.roundToInt()
        // leading zeros of the fractional part are kept, so 3.05 stays "3.05"
        return "${intPart + fracRounded / scale}.${(fracRounded % scale).toString().padStart(numOfDec.coerceAtLeast(0), '0')}"
    }

    /**
     * Runs asynchronously through track. The event name is whatever key the trainer's eventType
     * resolves to, so this method does not insist on one particular type. A missing eventType is
     * passed to fromString as the string "null".
     */
    override fun trackStepStarted(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getLessonStepStartedPayload(eventMap)), true)
        }
    }

    /**
     * Only eventType is read from eventMap. The payload comes entirely from the step's lesson and
     * course and from repository lookups.
     */
    override fun trackLessonStarted(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getLessonStartedPayload()), true)
        }
    }

    override fun trackLessonFinished(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getLessonFinishedPayload()), true)
        }
    }

    /**
     * Course finished and course started build the same payload of course id and status; only the
     * resolved key tells them apart.
     */
    override fun trackCourseFinished(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getCourseFinishedPayload()), true)
        }
    }

    override fun trackCourseStarted(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getCourseStartedPayload()), true)
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the track-based methods. The eventType
     * must be exactly "taskStarted", and the host key is fixed to TaskStarted instead of being
     * resolved from the map.
     */
    override fun trackTaskStarted(eventMap: Map<String, Any>) =
        try {
            if (eventMap["eventType"] != "taskStarted") {
                throw InvalidEventTypeException(eventMap)
            }
            Event
                .createEvent(
                    TrainerEvents.Key.TaskStarted.hostKey,
                    getTaskProgressPayload(eventMap),
                ).let {
                    hostInterface.trackEvent(
                        it,
                        true,
                    )
                }
        } catch (e: Exception) {
            Log.e(e)
        }

    /**
     * The looped payload carries only step, lesson, device, song and hand context, plus the step
     * name and template, which are required inside the nested "activity" map.
     */
    override fun trackTaskLooped(eventMap: Map<String, Any>) =
        try {
            if (eventMap["eventType"] != "taskLooped") {
                throw InvalidEventTypeException(eventMap)
            }
            Event
                .createEvent(
                    TrainerEvents.Key.TaskLooped.hostKey,
                    getTaskLoopedPayload(eventMap),
                ).let {
                    hostInterface.trackEvent(
                        it,
                        true,
                    )
                }
        } catch (e: Exception) {
            Log.e(e)
        }

    /**
     * Builds the task progress payload and then adds the practice loop fields. The event is sent
     * under the TaskFinished key, while the trainer's eventType is "taskCompleted".
     */
    override fun trackTaskCompleted(eventMap: Map<String, Any>) =
        try {
            if (eventMap["eventType"] != "taskCompleted") {
                throw InvalidEventTypeException(eventMap)
            }
            addPracticeLoopTaskInfo(getTaskProgressPayload(eventMap), eventMap).let {
                Event
                    .createEvent(
                        TrainerEvents.Key.TaskFinished.hostKey,
                        it,
                    ).let { event ->
                        hostInterface.trackEvent(
                            event,
                            true,
                        )
                    }
            }
        } catch (e: Exception) {
            Log.e(e)
        }

    /**
     * Here "id" and "template" are required at the top level of eventMap, not inside "activity".
     * Missing either one aborts the event inside the coroutine.
     */
    override fun trackStepCompleted(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getStepCompletedPayload(eventMap)), true)
        }
    }

    /**
     * The video variant uses the optional step name and template, so missing "id" or "template"
     * entries never abort it.
     */
    override fun trackVideoStepCompleted(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidEventTypeException(eventMap)
            hostInterface.trackEvent(Event.createEvent(key.hostKey, getVideoStepCompletedPayload(eventMap)), true)
        }
    }

    /**
     * Builds its payload inline from qualitative feedback, metronome state, the mapped button name
     * and the page name, which falls back to the trainer page when "pageName" is absent. A missing
     * or non-String "eventIdentifier" aborts the event.
     */
    override fun trackUiEvent(eventMap: Map<String, Any>) =
        try {
            val buttonId = eventMap["eventIdentifier"] as? String ?: throw InvalidPayloadException(eventMap)
            val payload: MutableMap<String, Any> = mutableMapOf()
            addQualitativeFeedback(payload, eventMap)
            addMetronomeInfo(payload, eventMap)
            payload[Payload.BUTTON_NAME.string] = mapButtonId(buttonId)
            payload[Payload.PAGE_NAME.string] =
                eventMap["pageName"]?.toString() ?: "Dralanex 2 Trainer"

            Event
                .createEvent(
                    TrainerEvents.Key.ClickedButton.hostKey,
                    payload,
                ).let {
                    hostInterface.trackEvent(
                        it,
                        true,
                    )
                }
        } catch (e: Exception) {
            Log.e(e)
        }

    /**
     * Generic path for events without a dedicated method: the incoming map is forwarded unchanged
     * as the payload, eventType entry included. ClickedButton is rejected here; trackUiEvent is
     * the method in this class that builds click payloads.
     */
    override fun trackEvent(eventMap: Map<String, Any>) {
        track {
            val key =
                TrainerEvents.Key.fromString(eventMap["eventType"].toString())
                    ?: throw InvalidTrackingTypeException(eventMap)
            if (key == TrainerEvents.Key.ClickedButton) {
                throw ClickedButtonShouldNotBeTrackedHereException(eventMap)
            }
            hostInterface.trackEvent(Event.createEvent(key.hostKey, eventMap), true)
        }
    }

    /**
     * Only some navigation reasons produce host events. The reasons in the first branch are merely
     * logged at info level. A reason that maps to no key, or to a key not listed here, is logged
     * as InvalidNavigationAction.
     */
    override fun trackNavigationEvent(reason: String) {
        try {
            when (TrainerEvents.Key.fromString(reason)) {
                TrainerEvents.Key.NavigationReasonExitButton,
                TrainerEvents.Key.NavigationReasonNextButton,
                TrainerEvents.Key.NavigationReasonActivityFinished,
                TrainerEvents.Key.NavigationReasonInvalidAnimationScale,
                TrainerEvents.Key.NavigationReasonNoMidiDeviceConnectedExit,
                TrainerEvents.Key.NavigationReasonExitWithError,
                TrainerEvents.Key.NavigationReasonInvalidStepId,
                -> Log.i(
                    "Unhandled navigation event from trainer",
                    "Reason: $reason",
                )

                TrainerEvents.Key.NavigationReasonNoInternetConnection -> {
                    hostInterface.trackEvent(
                        Event.createEvent(
                            TrainerEvents.Key.NavigationReasonNoInternetConnection.hostKey,
                            getNoInternetPayload(),
                        ),
                        true,
                    )
                }

                TrainerEvents.Key.NavigationReasonResourceCouldNotBeDownloaded -> {
                    hostInterface.trackEvent(
                        Event.createEvent(
                            TrainerEvents.Key.NavigationReasonResourceCouldNotBeDownloaded.hostKey,
                            getUnavailableResourcePayload(),
                        ),
                        true,
                    )
                }

                // The wait and exit variants use separate payloads that differ only in the Pressed
                // value.
                TrainerEvents.Key.NavigationReasonSlowInternetConnectionWait -> {
                    hostInterface.trackEvent(
                        Event.createEvent(
                            TrainerEvents.Key.NavigationReasonSlowInternetConnectionWait.hostKey,
                            getSlowNetworkEvent(),
                        ),
                        true,
                    )
                }

                TrainerEvents.Key.NavigationReasonSlowInternetConnectionExit -> {
                    hostInterface.trackEvent(
                        Event.createEvent(
                            TrainerEvents.Key.NavigationReasonSlowInternetConnectionExit.hostKey,
                            getSlowInternetPayload(),
                        ),
                        true,
                    )
                }

                TrainerEvents.Key.NavigationReasonPermissionsDenied -> {
                    hostInterface.trackEvent(
                        Event.createEvent(
                            TrainerEvents.Key.NavigationReasonPermissionsDenied.hostKey,
                            getPermissionDeniedPayload(),
                        ),
                        true,
                    )
                }

                else -> throw InvalidNavigationAction(reason)
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * buildMap passes its own mutable map to the add helpers as receiver, so the let chain just
     * threads that one map through. The map that buildMap returns is read-only.
     */
    internal fun getLowPerformanceDialogPayload(): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { addLessonAndCourseInfo(it) }
            }
        }

    /**
     * Builds the context shared by all practice loop payloads. Task, step name, template and tempo
     * are read from the top level of event and are all optional, so no event key is required at
     * this stage.
     */
    internal fun getPracticeLoopContextPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addLessonAndCourseInfo(payload).let {
                        addTrainerMode(it).let { payload ->
                            addSongInfo(payload).let {
                                addHandsInfo(it).let { payload ->
                                    addTaskInfo(payload, event).let { addStepNameAndTemplateOptional(it, event) }.let {
                                        addTempoInfo(
                                            it,
                                            event,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Adds loop trigger details on top of the context. Each of the five entries is required, so an
     * event lacking any of them throws PayloadMissingKeyException instead of producing a partial
     * payload.
     */
    internal fun getTriggeredPracticeLoopPayload(event: Map<String, Any>): Map<String, Any> {
        val payload = getPracticeLoopContextPayload(event).toMutableMap()
        payload[Payload.LOOP_TRIGGER_MODE.string] = required(event, "triggerMode")
        payload[Payload.LOOP_START_BAR.string] = required(event, "loopStartBar")
        payload[Payload.LOOP_LENGTH_BARS.string] = required(event, "loopLengthBars")
        payload[Payload.ORIGINAL_TEMPO.string] = required(event, "originalTempo")
        payload[Payload.START_SOURCE_AVAILABLE.string] = required(event, "startSourceAvailable")
        return payload
    }

    /**
     * A started loop adds where it was started from and its original tempo; both are required.
     */
    internal fun getStartedPracticeLoopPayload(event: Map<String, Any>): Map<String, Any> {
        val payload = getPracticeLoopContextPayload(event).toMutableMap()
        payload[Payload.START_SOURCE.string] = required(event, "startSource")
        payload[Payload.ORIGINAL_TEMPO.string] = required(event, "originalTempo")
        return payload
    }

    /**
     * A changed loop reports its new start bar and length in bars; both are required.
     */
    internal fun getChangedPracticeLoopPayload(event: Map<String, Any>): Map<String, Any> {
        val payload = getPracticeLoopContextPayload(event).toMutableMap()
        payload[Payload.LOOP_START_BAR.string] = required(event, "loopStartBar")
        payload[Payload.LOOP_LENGTH_BARS.string] = required(event, "loopLengthBars")
        return payload
    }

    /**
     * Outcome and loop count are required. The count is reported under numberOfLoops, the same key
     * the disabled loop payload uses.
     */
    internal fun getFinishedPracticeLoopPayload(event: Map<String, Any>): Map<String, Any> {
        val payload = getPracticeLoopContextPayload(event).toMutableMap()
        payload[Payload.LOOP_OUTCOME.string] = required(event, "loopOutcome")
        payload[Payload.LOOP_AMOUNT.string] = required(event, "numberOfLoops")
        return payload
    }

    /**
     * Carries none of the step context: only the two required press details and a fixed page name
     * of "Trainer", which differs from the page name written by addTrainerPageName.
     */
    internal fun getPressedPianoSphereButtonPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap {
            put(Payload.PRESS_TYPE.string, required(event, "pressType"))
            put(Payload.BUTTON_ACTION.string, required(event, "buttonAction"))
            put(Payload.PAGE_NAME.string, "Trainer")
        }

    /**
     * The onboarding stage is required, but the three counters are copied only when present. An
     * absent counter leaves its key out instead of writing "NA".
     */
    internal fun getPracticeLoopOnboardingPayload(event: Map<String, Any>): Map<String, Any> {
        val payload = getPracticeLoopContextPayload(event).toMutableMap()
        payload[Payload.ONBOARDING_STAGE.string] = required(event, "onboardingStage")
        event["interruptSessionCount"]?.let { payload[Payload.INTERRUPT_SESSION_COUNT.string] = it }
        event["followUpCount"]?.let { payload[Payload.FOLLOW_UP_COUNT.string] = it }
        event["daysSinceLastOnboarding"]?.let { payload[Payload.DAYS_SINCE_LAST_ONBOARDING.string] = it }
        return payload
    }

    /**
     * Only the number of loops is taken from the event, and it is required.
     */
    internal fun getDisabledLoopPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addLessonAndCourseInfo(payload).let {
                        put(Payload.LOOP_AMOUNT.string, required(event, "numberOfLoops"))
                    }
                }
            }
        }

    /**
     * Enabled and changed loops share this payload. Loop start time and duration are required,
     * while task info is optional.
     */
    internal fun getEnabledOrChangedLoopPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addTaskInfo(payload, event).let { payload ->
                        addLessonAndCourseInfo(payload).let {
                            put(Payload.LOOP_START_TIME.string, required(event, "loopStartTime"))
                            put(Payload.LOOP_DURATION.string, required(event, "loopDuration"))
                        }
                    }
                }
            }
        }

    /**
     * Reads the tempo from "selectedTempo", not "tempo", and the metronome state from
     * "metronomeEnabled".
     */
    internal fun getSetTempoPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addLessonAndCourseInfo(payload).let {
                        addSelectedTempoInfo(
                            it,
                            event,
                        )
                    }.let { addMetronomeInfo(it, event) }
                }
            }
        }

    /**
     * Task info is optional here, but scorePosition is required and is put after the context
     * chain.
     */
    internal fun getScrolledScorePayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addLessonAndCourseInfo(payload).let { addTaskInfo(it, event) }
                }
            }
            put(Payload.SCORE_POSITION.string, required(event, "scorePosition"))
        }

    /**
     * Uses the same page name as getSlowInternetPayload; only the Pressed value "Wait" differs.
     */
    internal fun getSlowNetworkEvent() =
        buildMap<String, Any> {
            addTrainerPageName(this).apply {
                put(Payload.PRESSED.string, "Wait")
            }
        }

    /**
     * Suspends for the song-lesson lookup. SchedulingTemplate is written twice from the same
     * "template" entry, by addTemplateInfo and then by addStepNameAndTemplateOptional, so it ends
     * with the same value either way. Duration is required and is checked only after all other
     * keys are set.
     */
    internal suspend fun getTrackPlayedBackMusicEvent(event: Map<String, Any>): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addDeviceInfo(payload).let { payload ->
            addIsSongLessonInfo(payload).let { payload ->
                addLessonAndCourseInfo(payload).let { payload ->
                    addStepInfo(
                        payload,
                    ).let { payload ->
                        addTaskInfo(payload, event).let { payload ->
                            addTemplateInfo(payload, event).let { payload ->
                                addTempoInfo(payload, event).let { payload ->
                                    addMetronomeInfo(payload, event).let { payload ->
                                        addSongInfo(payload).let {
                                            addStepNameAndTemplateOptional(
                                                it,
                                                event,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        payload[Payload.DURATION.string] = required(event, "duration")

        return payload
    }

    /**
     * Step, lesson, course and song context plus the required step number; no repository lookup is
     * involved.
     */
    private fun getLessonStepVisitedPayload(event: Map<String, Any>): Map<String, Any> =
        buildMap<String, Any> {
            addStepInfo(this).let { payload ->
                addLessonAndCourseInfo(payload).let { addSongInfo(it) }
            }
            put(Payload.STEP_NUMBER.string, required(event, "stepNumber"))
        }

    /**
     * The chained part requires "id" and "template" at the top level of event. A step start
     * without them throws before the later new-tag, favourite and level lookups run.
     */
    internal suspend fun getLessonStepStartedPayload(event: Map<String, Any>): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addStepInfo(payload).let { payload ->
            addIsSongLessonInfo(payload).let { payload ->
                addLessonAndCourseInfo(payload).let { payload ->
                    addSongInfo(payload).let { payload ->
                        addDeviceInfo(payload).let { payload ->
                            addHandsInfo(payload).let { payload ->
                                addTrainerMode(payload).let {
                                    addStepNameAndTemplate(it, event)
                                }
                            }
                        }
                    }
                }
            }
        }

        // These run after the chain on the same map. Each of the three lesson lookups is a
        // separate getLesson call.
        addTempoInfo(payload, event)
        addHasNewTagInfo(payload)
        addIsFavoriteSong(payload)
        addLessonLevelInfo(payload)
        addLessonSubLevelInfo(payload)

        return payload
    }

    /**
     * Lesson started is the only lesson payload with status and progress; getLessonFinishedPayload
     * builds the other keys without them.
     */
    internal suspend fun getLessonStartedPayload(): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addSongInfo(payload)
        addIsSongLessonInfo(payload)
        addLessonAndCourseInfo(payload)
        addDeviceInfo(payload)
        addHasNewTagInfo(payload)
        addLessonStatusAndProgressInfo(payload)
        addIsFavoriteSong(payload)
        addLessonLevelInfo(payload)
        addLessonSubLevelInfo(payload)

        return payload
    }

    internal suspend fun getLessonFinishedPayload(): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addSongInfo(payload)
        addIsSongLessonInfo(payload)
        addLessonAndCourseInfo(payload)
        addDeviceInfo(payload)
        addHasNewTagInfo(payload)
        addIsFavoriteSong(payload)
        addLessonLevelInfo(payload)
        addLessonSubLevelInfo(payload)

        return payload
    }

    /**
     * Holds only the course id and its status from the learner journey.
     */
    internal suspend fun getCourseFinishedPayload(): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()
        addCourseInfo(payload)

        return payload
    }

    internal suspend fun getCourseStartedPayload(): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()
        addCourseInfo(payload)

        return payload
    }

    /**
     * Builds the context for task events. Tempo, step name and template come from the nested
     * "activity" map, which is flattened twice. Metronome, task, audio problem, feedback and
     * achievement fields come from the top level of event. A missing "activity" map, or a missing
     * "id" or "template" inside it, aborts the event.
     */
    private fun getTaskProgressPayload(event: Map<String, Any>): MutableMap<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addStepInfo(payload).let { payload ->
            addLessonAndCourseInfo(payload).let { payload ->
                addSongInfo(payload).let { payload ->
                    addDeviceInfo(payload).let { payload ->
                        addHandsInfo(payload).let { addTempoInfo(it, event.flattened("activity")) }
                            .let { addMetronomeInfo(it, event) }.let {
                                addTaskInfo(
                                    it,
                                    event,
                                )
                            }.let { addTrainerMode(it) }
                            .let { addAudioProblem(it, event) }
                            .let { addQualitativeFeedback(it, event) }
                    }
                }
            }
        }.let { addStepNameAndTemplate(it, event.flattened("activity")) }

        // adds information about achievement
        payload[Payload.NUMBER_OF_STARS.string] = optional(event["numberOfStars"] as? Double)
        // Like NumberOfStars above, the threshold is kept only when it is a Double; an Int becomes
        // "NA".
        payload[Payload.TASK_SUCCESS_THRESHOLD.string] = optional(event["successThreshold"] as? Double)
        payload[Payload.NOTE_DURATION_MISTAKES.string] = optional(event["noteDurationMistakes"] as? Boolean)
        // The score is formatted to two decimals as a string, so 87.456 becomes "87.46". A
        // non-Double score is "NA".
        payload[Payload.TASK_SCORE.string] = optional((event["score"] as? Double)?.let { formatScore(it) })
        // Feedback is never "NA": only a Boolean true gives "Positive", while false, absent or any
        // other type gives "Negative".
        payload[Payload.TASK_FEEDBACK.string] = if (event["feedback"] as? Boolean == true) "Positive" else "Negative"

        return payload
    }

    /**
     * Absent values default directly to false, "N/A" and 0 instead of going through optional. A
     * non-Boolean practiceLoopTriggered also becomes false.
     */
    private fun addPracticeLoopTaskInfo(
        payload: MutableMap<String, Any>,
        event: Map<String, Any>,
    ): MutableMap<String, Any> {
        payload[Payload.PRACTICE_LOOP_TRIGGERED.string] = event["practiceLoopTriggered"] as? Boolean ?: false
        payload[Payload.PRACTICE_LOOP_OUTCOME.string] = event["practiceLoopOutcome"] ?: "N/A"
        payload[Payload.PRACTICE_LOOP_PASSES.string] = event["practiceLoopPasses"] ?: 0
        return payload
    }

    private fun getTaskLoopedPayload(event: Map<String, Any>): MutableMap<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addStepInfo(payload).let { payload ->
            addLessonAndCourseInfo(payload).let { payload ->
                addDeviceInfo(payload).let { payload ->
                    addTrainerMode(payload).let { payload ->
                        addSongInfo(payload).let { payload ->
                            addHandsInfo(payload).let { payload ->
                                addStepNameAndTemplate(
                                    payload,
                                    event.flattened("activity"),
                                )
                            }
                        }
                    }
                }
            }
        }

        return payload
    }

    /**
     * Reads "id" and "template" from the top level of event, unlike the task payloads, which read
     * them from "activity"; both are required.
     */
    internal suspend fun getStepCompletedPayload(event: Map<String, Any>): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        addTrainerMode(payload).let { payload ->
            addDeviceInfo(payload).let { payload ->
                addStepInfo(payload).let { payload ->
                    addLessonAndCourseInfo(payload).let { payload ->
                        addSongInfo(payload).let { payload ->
                            addMetronomeInfo(payload, event).let { payload ->
                                addStepNameAndTemplate(payload, event)
                                    .let { addTempoInfo(it, event) }
                                    .let { addHandsInfo(it) }
                            }
                        }
                    }
                }
            }
        }

        addHasNewTagInfo(payload)
        addIsFavoriteSong(payload)
        addLessonLevelInfo(payload)
        addLessonSubLevelInfo(payload)

        // Practice loop counts default to 0 when the trainer omits them.
        payload[Payload.PRACTICE_LOOPS_TRIGGERED_IN_STEP.string] = event["practiceLoopsTriggeredInStep"] ?: 0
        payload[Payload.PRACTICE_LOOPS_MASTERED_IN_STEP.string] = event["practiceLoopsMasteredInStep"] ?: 0

        return payload
    }

    internal suspend fun getVideoStepCompletedPayload(event: Map<String, Any>): Map<String, Any> {
        val payload: MutableMap<String, Any> = mutableMapOf()

        return payload.let { payload ->
            addTrainerMode(payload).let { payload ->
                addDeviceInfo(payload).let { payload ->
                    addHandsInfo(payload).let { payload ->
                        addStepInfo(payload).let { payload ->
                            addLessonAndCourseInfo(payload).let {
                                addStepNameAndTemplateOptional(
                                    it,
                                    event,
                                )
                            }
                        }
                    }
                }
            }
        }.also {
            // The let chain returns this same map object, and also runs before the value is
            // returned, so HasNewTag is still in the returned payload.
            addHasNewTagInfo(payload)
        }
    }

    /**
     * Contains only step, lesson and course context; unlike the permission payload, it has no
     * device setup.
     */
    private fun getUnavailableResourcePayload() =
        buildMap<String, Any> {
            addStepInfo(this).let {
                addLessonAndCourseInfo(it)
            }
        }

    /**
     * Trainer mode plus a fixed Action of "Exit Trainer".
     */
    private fun getNoInternetPayload() =
        buildMap<String, Any> {
            addTrainerMode(this).apply {
                put(Payload.ACTION.string, "Exit Trainer")
            }
        }

    private fun getSlowInternetPayload() =
        buildMap<String, Any> {
            addTrainerPageName(this).apply {
                put(Payload.PRESSED.string, "Exit")
            }
        }

    private fun getPermissionDeniedPayload(): Map<String, Any> =
        buildMap<String, Any> {
            addDeviceInfo(this).let {
                addStepInfo(it).let { payload ->
                    addLessonAndCourseInfo(payload)
                }
            }
        }

    /**
     * Launches the block in coroutineScope and returns at once. The caller neither waits for the
     * repository lookups nor sees their failures; any Exception thrown while building or sending
     * is logged.
     */
    private fun track(tracker: suspend () -> Unit) {
        coroutineScope.launch {
            try {
                tracker()
            } catch (e: Exception) {
                Log.e(e)
            }
        }
    }

    /**
     * Like the other exceptions below, the message embeds the full event map, so the logged error
     * shows every key the trainer sent.
     */
    class InvalidEventTypeException(
        private val event: Map<String, Any>,
    ) : HomeException() {
        override val message: String
            get() = "Invalid event type given by the trainer: $event"
    }

    class InvalidNavigationAction(
        private val action: String,
    ) : HomeException() {
        override val message: String
            get() = "Invalid Navigation action received: $action"
    }

    class InvalidButtonIdException(
        private val buttonId: String,
    ) : HomeException() {
        override val message: String
            get() = "Invalid button Id given by the trainer: $buttonId"
    }

    class InvalidTrackingTypeException(
        private val event: Map<String, Any>,
    ) : HomeException() {
        override val message: String
            get() = "Invalid tracking type given by the trainer: $event"
    }

    class InvalidPayloadException(
        private val event: Map<String, Any>,
    ) : HomeException() {
        override val message: String
            get() = "Invalid payload given by the trainer: $event"
    }

    /**
     * Names the missing key as well as the whole event it was looked up in.
     */
    class PayloadMissingKeyException(
        private val event: Map<String, Any>,
        private val missingKey: String,
    ) : HomeException() {
        override val message: String
            get() = "Missing key ($missingKey) in payload: $event"
    }

    class ClickedButtonShouldNotBeTrackedHereException(
        private val event: Map<String, Any>,
    ) : HomeException() {
        override val message: String
            get() = "A ClickedButton event should never arrive here: $event"
    }
}
