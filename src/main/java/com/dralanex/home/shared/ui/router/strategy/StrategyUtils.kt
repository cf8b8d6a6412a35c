/*
 * Gathers the content, learner-progress and input-device lookups that router strategies need and
 * wraps them as single calls. Dependencies are pulled from Koin. Some helpers unwrap repository
 * results with getOrThrow, while the "focus" helpers log failures and return null. The main
 * decision path is isUserAllowedToProceedToTrainer: it records a step entry, picks the SMP or
 * Dralanex rule set by product flavor, and either returns true or shows a popup and returns false.
 * The SMP path may also switch the trainer's input device type as a side effect before the trainer
 * opens.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.content.FindNextCourseIdUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllLessonsUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllStepsUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedStepUseCase
import com.dralanex.home.shared.domain.useCase.content.GetMutedAudiosUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextLessonUseCase
import com.dralanex.home.shared.domain.useCase.content.IsLessonRequiresAssessmentUseCase
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategoryUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepFinishedUseCase
import com.dralanex.home.shared.domain.useCase.midi.IsMidiSetupRequiredUseCase
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.services.AudioRecordingPermission
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.MidiConnectionResolver
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.Event
import com.dralanex.home.shared.services.tracking.inputSetup.InputSetupTracker
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.alert.AlertType
import com.dralanex.home.shared.ui.viewmodel.alert.AlertViewModel
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StrategyUtils : KoinComponent {

    /**
     * Each dependency comes from Koin's lazy inject(), so it is resolved on first access, not when
     * StrategyUtils is constructed.
     */
    private val contentRepository: ContentRepository by inject()
    private val learnerJourneyRepository: LearnerJourneyRepository by inject()
    private val nextCourseUseCase: FindNextCourseIdUseCase by inject()
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase by inject()
    private val latestStartedLessonUseCase: GetLatestStartedLessonUseCase by inject()
    private val latestStartedStepUseCase: GetLatestStartedStepUseCase by inject()
    private val lessonsUseCase: GetAllLessonsUseCase by inject()
    private val stepsUseCase: GetAllStepsUseCase by inject()
    private val nextLessonUseCase: GetNextLessonUseCase by inject()
    private val mutedAudiosUseCase: GetMutedAudiosUseCase by inject()
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val deviceInfoService: DeviceInfoService by inject()
    private val alertViewModel: AlertViewModel by inject()
    private val setStepFinishedUseCase: SetStepFinishedUseCase by inject()
    private val isLessonRequiresAssessmentUseCase: IsLessonRequiresAssessmentUseCase by inject()
    private val isMidiSetupRequiredUseCase: IsMidiSetupRequiredUseCase by inject()
    private val isSongUseCase: IsSongUseCase by inject()
    private val midiInfoService: MidiInfoService by inject()
    private val midiConnectionResolver: MidiConnectionResolver by inject()
    private val inputSetupTracker: InputSetupTracker by inject()
    private val categoryUseCase: GetCategoryUseCase by inject()
    private val collectionUseCase: GetCollectionUseCase by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val trainerInputModeViewModel: TrainerInputModeViewModel by inject()
    private val sharedRes: SharedRes by inject()

    /**
     * getOrThrow rethrows the repository's failure, so callers of getCourse and getLesson must
     * expect an exception rather than a null.
     */
    suspend fun getCourse(courseId: Int): Course = contentRepository.getCourse(courseId).getOrThrow()

    suspend fun getLesson(lessonId: Int): Lesson = contentRepository.getLesson(lessonId).getOrThrow()

    /**
     * Reads progress from the journey that is current at call time, so the status can change
     * between calls as the journey changes.
     */
    fun getLessonStatus(lessonId: Int): ContentStatus = learnerJourneyRepository.currentJourney.getLessonStatus(lessonId)

    fun getLessonStepStatus(lessonStepId: Int): ContentStatus = learnerJourneyRepository.currentJourney.getStepStatus(lessonStepId)

    suspend fun getLessonStep(lessonId: Int, lessonStepId: Int): LessonStep {
        val step = contentRepository.getLessonStep(lessonId, lessonStepId).getOrThrow()
        val mutedAudios = getMutedAudios()

        // A step is muted when its id is in the muted list, or when that list could not be loaded
        // at all. With list [3, 7], step 7 is muted and step 4 is not; if the use case fails,
        // every step comes back muted.
        return step.copy(muteAudio = mutedAudios == null || step.id in mutedAudios)
    }

    suspend fun getNextCourseId(courseId: Int) = nextCourseUseCase(courseId).getOrThrow()

    /**
     * Throws if no latest started course can be found, because the result is unwrapped before .id
     * is read.
     */
    suspend fun getFocusCourseId() = latestStartedCourseUseCase().getOrThrow().id

    suspend fun getFocusLessonId(courseId: Int): Int? {
        val lessons = lessonsUseCase(courseId).onFailure {
            Log.e(it)
        }.getOrNull()?.map { it.lesson }

        // The elvis return inside the argument exits with null before the latest-started lookup
        // runs when the lesson list failed to load; both failures are logged, not thrown.
        val lesson = latestStartedLessonUseCase(courseId, lessons ?: return null).onFailure {
            Log.e(it)
        }

        return lesson.getOrNull()
    }

    /**
     * Mirrors getFocusLessonId: a failed step list or a failed latest-started lookup is logged and
     * turns into null.
     */
    suspend fun getFocusLessonStepId(lessonId: Int): Int? {
        val steps = stepsUseCase(lessonId).onFailure {
            Log.e(it)
        }.getOrNull()?.lessonStepList ?: return null

        val step = latestStartedStepUseCase(steps).onFailure {
            Log.e(it)
        }

        return step.getOrNull()
    }

    /**
     * A failed next-lesson lookup is logged and gives null instead of an exception.
     */
    suspend fun getNextLessonId(courseId: Int): Int? = nextLessonUseCase(courseId).onFailure {
        Log.e(it)
    }.getOrNull()?.id

    suspend fun getLessonSteps(lessonId: Int) = contentRepository.getLessonSteps(lessonId).getOrThrow()

    /**
     * Fixed tabs get a localized label without any lookup. Every other route costs two content
     * fetches, lesson and then its course, and either getOrThrow can throw.
     */
    suspend fun getLessonStepViewBackButtonTitle(
        lessonId: Int,
        route: HomeTabs,
    ) = when {
        route is HomeTabs.Home || route == HomeTabs.HomeSongs -> sharedRes.localize(StringKey.Home)

        route is HomeTabs.Songs -> {
            sharedRes.localize(StringKey.Songs)
        }

        route is HomeTabs.FavoritesDetailView -> {
            sharedRes.localize(StringKey.FavoritesCollectionDetailTitle)
        }

        else -> {
            val lesson = getLesson(lessonId)
            val course = getCourse(lesson.courseId)
            course.name
        }
    }

    /**
     * Only the Home and HomeNextCourse routes point back to Home; every other route falls back to
     * the Courses label.
     */
    fun getLessonsListViewBackButtonTitle(route: HomeTabs) =
        when (route) {
            is HomeTabs.Home, is HomeTabs.HomeNextCourse -> sharedRes.localize(StringKey.Home)
            else -> sharedRes.localize(StringKey.Courses)
        }

    /**
     * There is no else branch, so the when must be exhaustive over HomeTabs, and a new tab type
     * will not compile until it gets a label here.
     */
    fun getTabName(route: HomeTabs): String =
        when (route) {
            is HomeTabs.Home -> sharedRes.localize(StringKey.Home)
            is HomeTabs.HomeSongs -> sharedRes.localize(StringKey.Home)
            is HomeTabs.Songs -> sharedRes.localize(StringKey.Songs)
            is HomeTabs.Courses -> sharedRes.localize(StringKey.Courses)
            is HomeTabs.Paywall -> sharedRes.localize(StringKey.Premium)
            is HomeTabs.Profile -> sharedRes.localize(StringKey.Profile)
            is HomeTabs.HomeNextCourse -> sharedRes.localize(StringKey.Home)
            is HomeTabs.FavoritesDetailView -> {
                sharedRes.localize(StringKey.FavoritesCollectionDetailTitle)
            }
        }

    /**
     * Any failure collapses to null, which getLessonStep reads as "mute every step".
     */
    private suspend fun getMutedAudios(): List<Int>? {
        val mutedAudiosResult = mutedAudiosUseCase()

        return mutedAudiosResult.getOrNull()
    }

    private suspend fun stepNeedsMicrophonePermission(
        lessonId: Int,
        lessonStepId: Int,
    ): Boolean {
        // Loads the step itself, so this check can throw when the step is missing.
        val lessonStep = contentRepository.getLessonStep(lessonId, lessonStepId).getOrThrow()
        // No microphone needed if: using MIDI input OR video step
        return !trainerConfigRepository.inputTypeIsMidi && lessonStep.stepType != StepType.VIDEO
    }

    private suspend fun isVideoStep(
        lessonId: Int,
        lessonStepId: Int,
    ): Boolean {
        val lessonStep = contentRepository.getLessonStep(lessonId, lessonStepId).getOrThrow()
        return lessonStep.stepType == StepType.VIDEO
    }

    /**
     * GRANTED and DENIED are checked separately; any other permission state makes both helpers
     * return false, which is what lets the Dralanex path ask for permission.
     */
    private fun hasMicrophonePermission() =
        deviceInfoService.getAudioRecordingPermission() == AudioRecordingPermission.GRANTED

    private fun hasDeniedMicrophonePermission() =
        deviceInfoService.getAudioRecordingPermission() == AudioRecordingPermission.DENIED

    /**
     * returns whether the user may proceed to the selected step; otherwise a popup or dialog is shown
     *
     * @return Boolean
     * */
    suspend fun isUserAllowedToProceedToTrainer(
        lessonId: Int,
        lessonStepId: Int,
        userInteraction: UserInteraction.LessonStepList.StepSelected,
        openedFromFunnel: Boolean,
    ): Boolean {
        // Recorded on every call, before either rule set runs and whether or not the user is let
        // through.
        inputSetupTracker.onStepEntry()
        return if (appConfigRepository.productFlavor.value == AppConfigRepository.ProductFlavor.SMP) {
            isAllowedForSmp(lessonId, lessonStepId, userInteraction, openedFromFunnel)
        } else {
            isAllowedForDralanex(lessonId, lessonStepId, userInteraction, openedFromFunnel)
        }
    }

    /**
     * SMP step entry strategy (no permission dialogs):
     * - Video step → always enter.
     * - Microphone mode was chosen → enter.
     * - **Piano Sphere Button tapped** + MIDI currently connected (without auto-reconnect) → enter in MIDI mode.
     * - MIDI resolved (with auto-reconnect) → enter in MIDI mode.
     * - No MIDI but [TrainerConfigRepository.suppressInputModePrompt] is set → enter with microphone input.
     * - Otherwise → show the input-mode disconnection popup and do NOT enter.
     */
    private suspend fun isAllowedForSmp(
        lessonId: Int,
        lessonStepId: Int,
        selected: UserInteraction.LessonStepList.StepSelected,
        openedFromFunnel: Boolean,
    ): Boolean =
        if (isVideoStep(lessonId, lessonStepId)) {
            Log.i(STEP_ENTRY_TAG, "step entry: video step -> enter (no input mode popup)")
            true
        } else if (selected.midiAndMicFlow.choseMicrophoneMode) {
            Log.i(STEP_ENTRY_TAG, "step entry: choseMicrophoneMode -> enter (no popup)")
            true
        } else if (selected.fromSmartButton &&
            midiInfoService.getConnectedMidiDevices().isNotEmpty()
        ) {
            // Smart Button with a live MIDI link: switch to MIDI input right away.
            Log.i(STEP_ENTRY_TAG, "step entry: Piano Sphere Button + live MIDI -> enter MIDI (no restart)")
            // The input device type is written before returning true, so the trainer opens in MIDI
            // mode. The connected-device check comes before the resolver, so a live link skips any
            // reconnect attempt.
            trainerConfigRepository.inputDeviceType = TrainerInputDeviceType.MIDI
            inputSetupTracker.onMidiConnected(openedFromFunnel)
            true
        } else if (midiConnectionResolver.resolveMidiConnection()) {
            Log.i(STEP_ENTRY_TAG, "step entry: MIDI resolved -> enter in MIDI mode (no popup)")
            trainerConfigRepository.inputDeviceType = TrainerInputDeviceType.MIDI
            inputSetupTracker.onMidiConnected(openedFromFunnel)
            true
        } else if (trainerConfigRepository.suppressInputModePrompt) {
            Log.i(STEP_ENTRY_TAG, "step entry: no MIDI but suppressInputModePrompt -> microphone")
            // The prompt is suppressed, so fall back to microphone input.
            trainerConfigRepository.inputDeviceType = TrainerInputDeviceType.ACOUSTIC
            true
        } else {
            Log.i(STEP_ENTRY_TAG, "step entry: no MIDI -> showing input mode popup")
            // The lesson is fetched only to pass its course id to the popup; a failed fetch throws
            // instead of returning false.
            val lesson = getLesson(lessonId)
            trainerInputModeViewModel.showDisconnectionPopup(selected, lesson.courseId, openedFromFunnel)
            false
        }

    /** Dralanex rules: MIDI-setup popup if needed, else microphone permission dialog. */
    private suspend fun isAllowedForDralanex(
        lessonId: Int,
        lessonStepId: Int,
        userInteraction: UserInteraction.LessonStepList.StepSelected,
        openedFromFunnel: Boolean,
    ): Boolean {
        // Video steps and MIDI input need no microphone, so they pass straight through with no
        // popup.
        if (!stepNeedsMicrophonePermission(lessonId, lessonStepId)) return true
        // Once the flow has prompted MIDI setup, this popup is not shown again, and the method
        // moves on to the microphone checks.
        if (!userInteraction.midiAndMicFlow.promptedMidiSetup && midiSetupRequired()) {
            alertViewModel.showAlert(
                AlertType.OpenMidiSetting(
                    openedFromFunnel,
                    midiInfoService.getConnectedMidiDevices(),
                    userInteraction,
                ),
            )
            return false
        }

        // Trace: not yet granted and not denied anywhere leads to the permission alert and false;
        // granted leads to true; denied by the device or earlier in this flow leads to the
        // settings alert.
        if (!hasDeniedMicrophonePermission() && !userInteraction.midiAndMicFlow.deniedMicrophonePermission) {
            return if (hasMicrophonePermission()) {
                true
            } else {
                // show alert asking to allow microphone permission
                alertViewModel.showAlert(
                    AlertType.OpenMicrophonePermission(userInteraction),
                )
                false
            }
        }

        // Microphone permission was denied, the user needs to open the device settings
        alertViewModel.showAlert(AlertType.OpenSettings)
        return false
    }

    /**
     * Delegates straight to the use case with no arguments, so the decision depends only on state
     * the use case reads.
     */
    private fun midiSetupRequired(): Boolean = isMidiSetupRequiredUseCase()

    private companion object {
        // Log tag used for every step-entry message on the SMP path.
        const val STEP_ENTRY_TAG = "SmpStepEntry"
    }

    suspend fun setVideoStepFinished(step: Step) {
        // Marks the step as finished and attaches a video-completion tracking event, flagged as a
        // video step.
        setStepFinishedUseCase(step, Event.createVideoStepCompletedEvent(), isVideoStep = true)
    }

    /**
     * A failed check counts as "no assessment required" rather than propagating the error.
     */
    suspend fun getLessonRequiresAssessment(
        courseId: Int,
        lessonId: Int,
    ) = isLessonRequiresAssessmentUseCase(courseId, lessonId).getOrDefault(
        defaultValue = false,
    )

    /**
     * Returns null when the check fails, so callers must tell null apart from false.
     */
    suspend fun isSong(courseId: Int) = isSongUseCase(courseId).getOrNull()

    /**
     * The Result is passed through unchanged, and the caller decides how to handle failure.
     */
    suspend fun getCategory(categoryId: Int): Result<SongCategory> = categoryUseCase(categoryId)

    suspend fun getCollection(collectionId: Int): Result<SongCollection> = collectionUseCase(collectionId)
}
