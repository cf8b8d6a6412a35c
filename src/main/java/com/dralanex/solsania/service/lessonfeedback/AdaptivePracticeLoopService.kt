package com.dralanex.solsania.service.lessonfeedback

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.smartbutton.SmartButtonFeedback
import com.dralanex.solsania.service.smartbutton.SmartButtonPort
import com.dralanex.solsania.service.smartbutton.TrainerButtonDefaultActionHandler
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.step.state.TempoAdjustmentDirection
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType.ButtonAction
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType.LoopOutcome
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType.StartSource
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.debug.TrainerDebugSettingsType
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStoreType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Turns struggle reports in performance data into bar-aligned practice loops and prompts through
 * the Piano Sphere Button when one exists. It scores loop passes to step the tempo and signals
 * success through the flows registered in init.
 */
class AdaptivePracticeLoopService(
    private val performanceReader: PerformanceReader,
    private val taskAppStateService: TaskAppStateServiceType,
    private val pauseMenuConfigWriter: PauseMenuConfigurationWriter,
    interactionsWriter: InteractionsWriter,
    private val stepStateWriter: StepStateWriter,
    restartStream: Flow<RestartEvent>,
    private val loopWrappedStream: Flow<Unit>,
    private val isPausedStream: Flow<PauseEvent>,
    summaryFeedbackStream: Flow<SummaryFeedback> = emptyFlow(),
    private val scope: CoroutineScope,
    /**
     * Piano Sphere Button the loop engages on press. `null` means the device has none:
     * the loop then engages right away on struggle.
     */
    private val smartButtonPort: SmartButtonPort? = null,
    /** Handles presses outside the prompt and success states. */
    private val defaultButtonAction: TrainerButtonDefaultActionHandler? = null,
    private val onboardingStore: FeedbackLoopOnboardingStoreType,
    /** Gates the struggle loop prompt. */
    private val featureEnabled: Boolean = true,
    private val successEnabled: Boolean = true,
    private val tempoAdjustmentEnabled: Boolean = true,
    /** Debug overrides for the acoustic gates; null when not available. */
    private val trainerDebugSettings: TrainerDebugSettingsType? = null,
    /** Plays the practice loop voice overs; null disables voicing. */
    private val voiceOverPlayer: PracticeLoopVoiceOverPlayerType? = null,
    private val practiceLoopTracking: PracticeLoopTrackingServiceType? = null,
    /**
     * Whether a MIDI device is currently connected — plugging it in mid-lesson lifts
     * the gates on the practice loop for the session.
     */
    private val midiDeviceConnectedStream: Flow<Boolean> = emptyFlow(),
    private val activityStartedStream: Flow<QuincyActivity.ActivityType> = emptyFlow(),
    /** Gap before the struggle voice prompt is spoken. */
    private val strugglePromptGapMillis: Long = STRUGGLE_PROMPT_GAP_MS,
) : AdaptivePracticeLoopServiceType {
    /**
     * extraBufferCapacity 1 lets tryEmit hold one undelivered value per flow. Another tryEmit
     * before subscribers catch up returns false and loses the value. With no subscribers, emitted
     * values are dropped.
     */
    private val _loopEventFlow = MutableSharedFlow<SetLoopEvent>(extraBufferCapacity = 1)
    override val loopEventFlow: SharedFlow<SetLoopEvent> = _loopEventFlow.asSharedFlow()

    private val _tempoFlow = MutableSharedFlow<Double>(extraBufferCapacity = 1)
    override val tempoFlow: SharedFlow<Double> = _tempoFlow.asSharedFlow()

    private val _pauseFlow = MutableSharedFlow<PauseEvent>(extraBufferCapacity = 1)
    override val pauseFlow: SharedFlow<PauseEvent> = _pauseFlow.asSharedFlow()

    private val _jumpToPositionFlow = MutableSharedFlow<Double>(extraBufferCapacity = 1)
    override val jumpToPositionFlow: SharedFlow<Double> = _jumpToPositionFlow.asSharedFlow()

    private val _practiceLoopActiveFlow = MutableStateFlow(false)
    override val practiceLoopActiveFlow: StateFlow<Boolean> = _practiceLoopActiveFlow.asStateFlow()

    private val _smartButtonClickedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val smartButtonClickedFlow: SharedFlow<Unit> = _smartButtonClickedFlow.asSharedFlow()

    private val _userInitiatedPauseFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val userInitiatedPauseFlow: SharedFlow<Unit> = _userInitiatedPauseFlow.asSharedFlow()

    private val _userInitiatedResumeFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val userInitiatedResumeFlow: SharedFlow<Unit> = _userInitiatedResumeFlow.asSharedFlow()

    private val _loopSuccessFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val loopSuccessFlow: SharedFlow<Unit> = _loopSuccessFlow.asSharedFlow()

    // Restart requests: the press after a loop success, or a press on the finished screen.
    private val _restartFlow = MutableSharedFlow<RestartEvent>(extraBufferCapacity = 1)
    override val restartFlow: SharedFlow<RestartEvent> = _restartFlow.asSharedFlow()

    /** Scores the loop passes while a feedback session is active. */
    private val passScorer = LoopPassScorer(REQUIRED_CLEAN_LOOPS, REQUIRED_TAINTED_LOOPS)

    // Backs [successAwaitingRestart]: true while a loop success waits for the button press.
    private val _feedbackSuccessActiveFlow = MutableStateFlow(false)
    override val feedbackSuccessActiveFlow: StateFlow<Boolean> =
        _feedbackSuccessActiveFlow.asStateFlow()

    // Passthrough of the tempo controller's tempo events.
    override val tempoChangeFlow: SharedFlow<LoopTempoChange>
        get() = tempoController.tempoChangeFlow

    private var isBackgrounded = false
    private var isPaused = false
    private var isActivityFinished = false
    /**
     * Backed by the StateFlow, so every write reaches feedbackSuccessActiveFlow collectors.
     */
    private var successAwaitingRestart: Boolean
        get() = _feedbackSuccessActiveFlow.value
        set(value) { _feedbackSuccessActiveFlow.value = value }
    private var isEnabled: Boolean = false
    private var feedbackSessionActive: Boolean = false
    private var isTempoPickerVisible: Boolean = false
    private val monitoringJobs = mutableListOf<Job>()
    private val loopStartList = mutableListOf<Double>()
    private val performancePayloadAdapter: TypeAdapter<Map<String, Any>> =
        Gson().getAdapter(object : TypeToken<Map<String, Any>>() {})

    // Guidance voice over waiting to be spoken; tempo phrases stay silent meanwhile.
    private var pendingGuidanceVoiceOver: PracticeLoopVoiceOver? = null

    // Tempo phrase held back until the restarted step is enabled again.
    private var pendingTempoVoiceOverAfterRestart: PracticeLoopVoiceOver? = null

    // Action run by the next Piano Sphere Button press while the struggle prompt is pending.
    private var pendingResume: (() -> Unit)? = null

    // Whether the current struggle loop interrupted play rather than waiting for the press;
    // reported as the start source.
    private var offeredInterrupts = false

    // Without a Piano Sphere Button, the user resuming the step counts as starting the loop.
    private var pendingManualStart = false

    private var pendingLoopAfterRestart: ParkedLoop? = null

    private var restartJob: Job? = null

    /**
     * Holds the start relative to play start, so it stays valid after the reschedule moves
     * taskStartTime.
     */
    private data class ParkedLoop(
        val playRelativeStart: Double,
        val duration: Double,
        /** The taskStartTime at parking — a reschedule moves it. */
        val taskStartTimeAtPress: Double,
    )

    /**
     * Set when a MIDI device connects mid-lesson while the feature is gated; lifts the
     * gates for the rest of the session.
     */
    private var midiConnectedMidLesson: Boolean = false
    /**
     * Gates any reaction to struggle. Once a MIDI device connects mid-lesson this stays true,
     * since reset() does not clear midiConnectedMidLesson.
     */
    private val practiceLoopAllowed: Boolean
        get() = featureEnabled ||
            midiConnectedMidLesson ||
            trainerDebugSettings?.forcePracticeLoopInAcoustic == true
    /**
     * Gates whether a prompt also starts a scored feedback session, lifted by the same rules as
     * practiceLoopAllowed.
     */
    private val loopSuccessAllowed: Boolean
        get() = successEnabled ||
            midiConnectedMidLesson ||
            trainerDebugSettings?.forceLoopSuccessInAcoustic == true

    // Tempo reset / speed up / slow down.
    private val tempoController = LoopTempoController(
        taskAppStateService,
        pauseMenuConfigWriter,
        _tempoFlow,
        scope,
    ) {
        // Whether the tempo may be adjusted automatically.
        smartButtonPort != null &&
            (
                tempoAdjustmentEnabled ||
                    midiConnectedMidLesson ||
                    trainerDebugSettings?.forceAutoTempoInAcoustic == true
                )
    }

    init {
        interactionsWriter.addLoopSource(loopEventFlow)
        interactionsWriter.addTempoSource(tempoFlow)
        interactionsWriter.addPauseSource(pauseFlow)
        interactionsWriter.addJumpToPositionSource(jumpToPositionFlow)
        interactionsWriter.addRestartSource(restartFlow)

        // Kept so cleanup can cancel it. The other subscriptions in init run until the scope ends.
        restartJob = restartStream.onEach {
            SLog.i(TAG, "Restart detected, resetting")
            reset()
        }.launchIn(scope)

        // isPaused decides whether a pending press restarts the step or engages the loop directly.
        isPausedStream.onEach { event ->
            isPaused = event.isPaused
            if (event.isPaused && event.type == PauseEvent.PauseEventType.NO_MIDI_DEVICE) {
                voiceOverPlayer?.stop()
            }
            // Only a pause event of another type clears isBackgrounded. A BACKGROUND event with
            // isPaused false leaves it set.
            if (event.isPaused && event.type == PauseEvent.PauseEventType.BACKGROUND) {
                isBackgrounded = true
                dismissSuccessFeedback()
                dismissPracticeLoopPrompt()
            } else if (event.type != PauseEvent.PauseEventType.BACKGROUND) {
                isBackgrounded = false
            }
        }.launchIn(scope)

        // Captured by the collector below, so a disconnect clears pending guidance only after a
        // connected value was seen. midiConnectedMidLesson is set only while featureEnabled is
        // false and is never cleared.
        var midiDeviceWasConnected = false
        midiDeviceConnectedStream.onEach { connected ->
            if (connected && !midiConnectedMidLesson && !featureEnabled) {
                SLog.i(TAG, "MIDI device connected mid-lesson — un-gating the practice loop")
                midiConnectedMidLesson = true
            } else if (!connected && midiDeviceWasConnected) {
                pendingGuidanceVoiceOver = null
                voiceOverPlayer?.stop()
            }
            midiDeviceWasConnected = connected
        }.launchIn(scope)

        activityStartedStream.onEach {
            dismissSuccessFeedback()
            dismissPracticeLoopPrompt()
        }.launchIn(scope)

        summaryFeedbackStream.onEach { feedback ->
            isActivityFinished = feedback.isActivityFinished
            if (feedback.isActivityFinished && pendingResume != null) {
                SLog.i(TAG, "Finished screen reached with an unpressed loop prompt — standing the feature down")
                dismissPracticeLoopPrompt()
            }
        }.launchIn(scope)

        // The phrase waits for setEnabled(true) after the restart. A later direction before then
        // replaces it.
        defaultButtonAction?.tempoRestartDirectionFlow?.onEach { direction ->
            pendingTempoVoiceOverAfterRestart = when (direction) {
                TempoAdjustmentDirection.DECREASE -> PracticeLoopVoiceOver.TEMPO_DECREASED
                TempoAdjustmentDirection.INCREASE -> PracticeLoopVoiceOver.TEMPO_INCREASED
            }
        }?.launchIn(scope)

        // While a guidance phrase is pending, tempo phrases are dropped, not queued.
        tempoController.tempoChangeFlow.onEach { change ->
            if (pendingGuidanceVoiceOver != null) return@onEach
            voiceOverPlayer?.play(
                when (change) {
                    LoopTempoChange.INCREASED -> PracticeLoopVoiceOver.TEMPO_INCREASED
                    LoopTempoChange.DECREASED -> PracticeLoopVoiceOver.TEMPO_DECREASED
                    LoopTempoChange.REACHED_REGULAR -> PracticeLoopVoiceOver.REGULAR_TEMPO_REACHED
                },
            )
        }.launchIn(scope)

        // Press priority: background or the tempo picker swallows the press, then a pending
        // success restart, then the struggle prompt, then the default handler.
        if (smartButtonPort != null) {
            smartButtonPort.onSingleClick = {
                if (isBackgrounded || isTempoPickerVisible) {
                    practiceLoopTracking?.trackButtonPressed(ButtonAction.NO_ACTION)
                } else if (successAwaitingRestart) {
                    practiceLoopTracking?.trackButtonPressed(ButtonAction.RESTART_AFTER_LOOP_SUCCESS)
                    restartLessonAfterSuccess()
                } else if (pendingResume != null) {
                    practiceLoopTracking?.trackButtonPressed(ButtonAction.START_PRACTICE_LOOP)
                    triggerPendingResume()
                } else if (defaultButtonAction == null) {
                    practiceLoopTracking?.trackButtonPressed(ButtonAction.NO_ACTION)
                    SLog.e(TAG, "Smart Button press ignored — no default action handler resolved")
                } else {
                    defaultButtonAction.onSingleClick()
                }
            }
            // The click handler is set before acquiring, so the first press is handled.
            smartButtonPort.acquire()
            SLog.i(TAG, "Piano Sphere Button acquired for the trainer session")
        }
    }

    override fun cleanup() {
        SLog.d(TAG, "Cleanup - removing all callbacks and releasing resources")
        practiceLoopTracking?.trackFinished(LoopOutcome.LEFT_STEP)
        dismissSuccessFeedback()
        dismissPracticeLoopPrompt()
        stopMonitoring()
        voiceOverPlayer?.stop()
        pendingGuidanceVoiceOver = null
        pendingTempoVoiceOverAfterRestart = null
        restartJob?.cancel()
        pendingLoopAfterRestart = null
        releaseSmartButton()
    }

    /**
     * Runs for every restart event, including the one emitted by restartThenEngage. reset() leaves
     * pendingLoopAfterRestart alone, so setEnabled(true) can still engage the parked loop.
     */
    override fun reset() {
        SLog.d(TAG, "Reset")
        isActivityFinished = false
        stopMonitoring()
        voiceOverPlayer?.stop()
        pendingGuidanceVoiceOver = null
        // Clearing the list lets the same bars loop again after a restart.
        loopStartList.clear()
        dismissSuccessFeedback()
        dismissPracticeLoopPrompt()
        // A reset caused by a press-engage's restart keeps the parked loop's session armed.
        if (pendingLoopAfterRestart == null) {
            offeredInterrupts = false
            pendingManualStart = false
            practiceLoopTracking?.onTaskReset()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        SLog.i(
            TAG,
            "setEnabled($enabled), gated=${smartButtonPort != null}, featureEnabled=$featureEnabled",
        )
        isEnabled = enabled
        // startMonitoring cancels earlier jobs first, so repeated setEnabled(true) never doubles
        // the subscriptions.
        if (enabled) {
            startMonitoring()
            // Runs after monitoring starts so the parked loop's passes are scored.
            engagePendingLoopAfterRestart()
            // Play a tempo phrase held back across a restart.
            pendingTempoVoiceOverAfterRestart?.let { phrase ->
                voiceOverPlayer?.play(phrase)
                pendingTempoVoiceOverAfterRestart = null
            }
        } else {
            stopMonitoring()
            voiceOverPlayer?.stop()
            pendingGuidanceVoiceOver = null
            pendingTempoVoiceOverAfterRestart = null
            practiceLoopTracking?.trackFinished(LoopOutcome.LEFT_STEP)
            dismissSuccessFeedback()
            dismissPracticeLoopPrompt()
            // Drop a loop parked for a restart that will not happen.
            pendingLoopAfterRestart = null
        }
    }

    private fun triggerPendingResume() {
        val resume = pendingResume ?: return
        SLog.i(TAG, "Piano Sphere Button press → playing the pending struggle loop")
        practiceLoopTracking?.trackStarted(
            if (offeredInterrupts) StartSource.INTERRUPT else StartSource.PASSIVE,
        )
        // Cleared before the action runs so a second press cannot replay it. The scorer reset
        // below means only passes after the press count.
        pendingResume = null
        smartButtonPort?.setFeedback(SmartButtonFeedback.OFF)
        passScorer.reset()
        _smartButtonClickedFlow.tryEmit(Unit)
        resume()
    }

    /**
     * Dismiss the prompt without playing: clear the flash, the stashed callback,
     * and any in-progress loop.
     */
    override fun dismissPracticeLoopPrompt() {
        // A loop parked for a restart is still engaged, not dismissed.
        if (pendingLoopAfterRestart == null) {
            practiceLoopTracking?.trackFinished(LoopOutcome.DISMISSED_BY_USER)
        }
        pendingManualStart = false
        clearFlashPrompt()
        // Ends scoring so wraps after the dismissal are ignored.
        endFeedbackSession()
        voiceOverPlayer?.stop()
    }

    /**
     * Dismiss an active loop success: dim the Piano Sphere Button and stop the narration.
     */
    override fun dismissSuccessFeedback() {
        // Guarded so repeat calls leave the button light and unrelated voice overs alone.
        if (successAwaitingRestart) {
            SLog.i(TAG, "Dismissing the feedback notification and light")
            successAwaitingRestart = false
            smartButtonPort?.setFeedback(SmartButtonFeedback.OFF)
            voiceOverPlayer?.stop()
        }
    }

    /**
     * The button was pressed during the success blink: dismiss and restart the lesson
     * step so the player can play the now-mastered passage again.
     */
    private fun restartLessonAfterSuccess() {
        SLog.i(TAG, "Piano Sphere Button pressed after success — restarting the lesson step")
        successAwaitingRestart = false
        smartButtonPort?.setFeedback(SmartButtonFeedback.OFF)
        voiceOverPlayer?.stop()
        _restartFlow.tryEmit(RestartEvent.NO_CHANGE)
    }

    override fun userDidPauseStep() {
        _userInitiatedPauseFlow.tryEmit(Unit)
    }

    /**
     * The user resumed the step: stop any success feedback and voice over, and count the
     * resume as the loop start when no Piano Sphere Button is waiting for a press.
     */
    override fun userDidResumeStep() {
        dismissSuccessFeedback()
        voiceOverPlayer?.stop()
        // Set only when no Piano Sphere Button exists.
        if (pendingManualStart) {
            pendingManualStart = false
            practiceLoopTracking?.trackStarted(StartSource.PAUSE_MENU)
        }
        _userInitiatedResumeFlow.tryEmit(Unit)
    }

    override fun setTempoPickerVisible(visible: Boolean) {
        isTempoPickerVisible = visible
    }

    /** The user turned the feedback off: dismiss the success feedback and the prompt. */
    override fun userDidDisableFeedback() {
        dismissSuccessFeedback()
        dismissPracticeLoopPrompt()
        pendingGuidanceVoiceOver = null
    }

    override fun userDidExitStep() {
        practiceLoopTracking?.trackFinished(LoopOutcome.LEFT_STEP)
        dismissSuccessFeedback()
        dismissPracticeLoopPrompt()
    }

    /** Drop the flashing Piano Sphere Button and any stashed resume callback. */
    private fun clearFlashPrompt() {
        pendingResume = null
        _practiceLoopActiveFlow.value = false
        // A pending success keeps its blink.
        if (!successAwaitingRestart) {
            smartButtonPort?.setFeedback(SmartButtonFeedback.OFF)
        }
    }

    private fun releaseSmartButton() {
        dismissPracticeLoopPrompt()
        smartButtonPort?.run {
            onSingleClick = null
            release()
        }
    }

    private fun stopMonitoring() {
        monitoringJobs.forEach { it.cancel() }
        monitoringJobs.clear()
    }

    private fun startMonitoring() {
        stopMonitoring()

        val performanceJob =
            performanceReader.performanceDataStream
                .onEach { handlePerformanceData(it.json) }
                .launchIn(scope)
        monitoringJobs.add(performanceJob)

        val expectationsJob =
            performanceReader.evaluatedExpectationsStream
                .onEach { handleEvaluatedExpectations(it.value) }
                .launchIn(scope)
        monitoringJobs.add(expectationsJob)

        // The loop wrap closes a pass: score it.
        val loopWrappedJob = loopWrappedStream.onEach {
            practiceLoopTracking?.onLoopPassCompleted()
            handleLoopWrapped()
        }.launchIn(scope)
        monitoringJobs.add(loopWrappedJob)
    }

    private fun handleEvaluatedExpectations(evaluated: List<MIREvaluatedExpectation>) {
        // Expectations are recorded only between beginFeedbackSession and endFeedbackSession.
        if (!feedbackSessionActive) return
        passScorer.record(evaluated)
    }

    private fun handleLoopWrapped() {
        if (!feedbackSessionActive) return
        // With REQUIRED_CLEAN_LOOPS at 1, a single clean pass at the original tempo ends the loop.
        // Tainted passes change the tempo only when the scorer reports failure.
        when (val pass = passScorer.scoreWrappedPass()) {
            LoopPassScorer.PassResult.Empty ->
                SLog.i(TAG, "Loop wrap ignored — no expectations scored this pass (duplicate/empty boundary)")
            is LoopPassScorer.PassResult.Clean -> {
                SLog.i(TAG, "Loop pass scored: CLEAN, streak=${pass.streak} / $REQUIRED_CLEAN_LOOPS")
                if (pass.isSuccess) {
                    // Success only counts at the original tempo; otherwise speed up and score again.
                    if (tempoController.isAtOriginalTempo()) {
                        onFeedbackLoopSuccess()
                    } else {
                        // Each speed-up resets the streaks, so success needs fresh clean passes at
                        // each tempo. Success is reached only once isAtOriginalTempo holds.
                        val newTempoFactor = tempoController.speedUp()
                        passScorer.reset()
                        SLog.i(TAG, "Feedback loop SPEED UP — $newTempoFactor")
                    }
                }
            }
            is LoopPassScorer.PassResult.Tainted -> {
                SLog.i(
                    TAG,
                    "Loop pass scored: TAINTED (unmatched notes=${pass.unmatchedIds}), " +
                        "streak=${pass.streak} / $REQUIRED_TAINTED_LOOPS, clean streak reset",
                )
                if (pass.isFailure) {
                    SLog.i(TAG, "Feedback loop FAILED — tainted streak exceeded required passes")
                    val newTempoFactor = tempoController.slowDown()
                    passScorer.reset()
                    SLog.i(TAG, "Feedback loop SLOWDOWN — $newTempoFactor")
                }
            }
        }
    }

    /**
     * A clean pass at the original tempo: pause, drop the loop and blink the Piano Sphere
     * Button until a press restarts the step.
     */
    private fun onFeedbackLoopSuccess() {
        SLog.i(TAG, "Feedback loop SUCCESS → pause + dismiss loop + blink for restart")
        practiceLoopTracking?.trackFinished(LoopOutcome.MASTERED)
        // The session ends first so a wrap arriving during the pause is not scored.
        // successAwaitingRestart is set before clearFlashPrompt so that call leaves the button on,
        // and BLINK is set below.
        endFeedbackSession()
        successAwaitingRestart = true
        clearFlashPrompt()
        // Only the pause, the loop disable and the narration wait in this coroutine. The blink and
        // loopSuccessFlow fire at once.
        scope.launch {
            // Subscribed before the pause is emitted so its echo can't be missed.
            val paused = async(start = CoroutineStart.UNDISPATCHED) { awaitPauseSettled() }
            _pauseFlow.emit(PauseEvent(true, PauseEvent.PauseEventType.PRACTICE_LOOP))
            _loopEventFlow.emit(SetLoopEvent.disable)
            paused.await()
            // The success may have been dismissed during the wait.
            if (successAwaitingRestart) {
                voiceOverPlayer?.play(PracticeLoopVoiceOver.LOOP_SUCCESS)
            }
        }
        smartButtonPort?.setFeedback(SmartButtonFeedback.BLINK)
        _loopSuccessFlow.tryEmit(Unit)
    }

    /**
     * Clears successAwaitingRestart without touching the button light; callers set the light
     * themselves.
     */
    private fun beginFeedbackSession() {
        feedbackSessionActive = true
        successAwaitingRestart = false
        passScorer.reset()
    }

    private fun endFeedbackSession() {
        feedbackSessionActive = false
        passScorer.reset()
    }

    /**
     * Reacts only while enabled and allowed. The substring check skips parsing for payloads
     * without a struggle start.
     */
    private fun handlePerformanceData(performanceDataString: String) {
        // Skip payloads without a struggle marker before parsing.
        if (!isEnabled || !practiceLoopAllowed || !performanceDataString.contains(STRUGGLE_START_KEY)) {
            return
        }
        var startTime = -1.0
        var endTime = -1.0
        var referenceTime = -1.0

        try {
            val payloadJson = performancePayloadAdapter.fromJson(performanceDataString) ?: return
            startTime =
                payloadJson[STRUGGLE_START_KEY]?.toString()?.toDouble() ?: -1.0
            endTime =
                payloadJson["Struggle_end_time_ticks"]?.toString()?.toDouble() ?: -1.0
            referenceTime =
                payloadJson["Struggle_reference_time_ticks"]?.toString()?.toDouble() ?: -1.0
            // Ignore payloads missing any of the three struggle times.
            if (!(startTime >= 0.0) || !(endTime >= 0.0) || !(referenceTime >= 0.0)) return
        } catch (e: Exception) {
            SLog.e(TAG, "Failed to parse performance data", e)
            return
        }

        // Only trigger loop creation if loop is not currently active
        if (!taskAppStateService.currentAppState.isLooping) {
            SLog.i(
                TAG,
                "Struggle detected from $startTime to $endTime with reference time $referenceTime",
            )

            triggerPracticeLoop(startTime, endTime, referenceTime)
        } else {
            SLog.i(
                TAG,
                "Struggle detected but loop already active, skipping adaptive practice loop trigger",
            )
            practiceLoopTracking?.trackSkipped()
        }
    }

    private fun quantizeToBars(ticks: Double, down: Boolean): Double {
        val barTicks = taskAppStateService.currentAppState.taskTicksPerBar * LOOP_QUANTIZATION_BARS
        // Example with taskTicksPerBar 480: barTicks is 480, so 1000 ticks rounds down to 960 and
        // up to 1440. toInt truncates toward zero, so a negative input on the down path also moves
        // toward zero.
        val barsUnits = ticks / barTicks
        val roundedUp = if (down) barsUnits.toInt() else kotlin.math.ceil(barsUnits).toInt()
        return roundedUp * barTicks
    }

    /**
     * Checks run in order: finished screen, bar length, task state, end bound, stale start,
     * duplicate. All but the bar length check report a skip.
     */
    private fun triggerPracticeLoop(startTime: Double, endTime: Double, referenceTime: Double) {
        if (isActivityFinished) {
            SLog.i(TAG, "Struggle arrived on the finished screen — ignoring")
            practiceLoopTracking?.trackSkipped()
            return
        }
        // quantizeToBars divides by taskTicksPerBar, so a zero or negative bar length stops here
        // before any division.
        if (taskAppStateService.currentAppState.taskTicksPerBar <= 0.0) {
            SLog.i(TAG, "Adaptive practice loop skipped: taskTicksPerBar not initialized")
            return
        }

        // Self-paced tasks and tasks with feedback off get no loop.
        val state = taskAppStateService.currentAppState
        if (state.currentTaskOffTime || !state.inputProcessingEnabled) {
            SLog.i(TAG, "Struggle ignored: current task is self-paced or feedback is off")
            practiceLoopTracking?.trackSkipped()
            return
        }

        // Quantize to Bar Grid
        // Start floor, duration ceil, with a minimum loop length.
        val quantizedStartTime = quantizeToBars(startTime, down = true)
        // Example with taskTicksPerBar 480: a struggle from 1000 to 1300 starts at 960. Its raw
        // span of 300 rounds up to 480 and is then raised to the two-bar minimum of 960, so the
        // loop covers 960 to 1920. The duration comes from the raw span, not from the floored
        // start.
        val minDuration = taskAppStateService.currentAppState.taskTicksPerBar * MIN_LOOP_LENGTH_BARS
        val quantizedDuration = quantizeToBars(endTime - startTime, down = false).coerceAtLeast(minDuration)

        val quantizedEndTime = quantizedStartTime + quantizedDuration

        // Check against Task End Time boundary
        val absoluteTaskEndTime = taskAppStateService.currentAppState.taskEndTime
        // Struggle times are relative to referenceTime, and adding it gives absolute ticks
        // comparable with the task bounds. The start may lie up to one bar before taskStartTime.
        // Flooring moves a start back by less than one bar, so a struggle that began inside the
        // task always passes.
        val currentTaskAbsStartTime = taskAppStateService.currentAppState.taskStartTime

        if (quantizedEndTime + referenceTime > absoluteTaskEndTime) {
            SLog.i(TAG, "Struggle loop end time exceeds task end time.")
            practiceLoopTracking?.trackSkipped()
            return
        }

        // A loop starting more than a bar before the current task comes from a stale payload.
        if (quantizedStartTime + referenceTime < currentTaskAbsStartTime -
            taskAppStateService.currentAppState.taskTicksPerBar
        ) {
            SLog.i(TAG, "Struggle loop starts before the current task — stale payload from the previous task.")
            practiceLoopTracking?.trackSkipped()
            return
        }

        // Check Duplicate Engagement
        if (loopStartList.contains(quantizedStartTime)) {
            practiceLoopTracking?.trackSkipped()
            return
        }
        // Quantized starts already used since the last reset are refused above, by exact Double
        // equality. The bar is used up even if its prompt is never pressed. Only reset() clears
        // the list.
        loopStartList.add(quantizedStartTime)

        // Convert to Absolute Time.
        // Subtract the configured offset so the loop starts some ticks before the struggle.
        val loopStartOffset = taskAppStateService.currentAppState.loopStartOffsetTicks
        val absoluteLoopStartTime =
            (quantizedStartTime - loopStartOffset + referenceTime).coerceAtLeast(0.0)

        val loopEvent =
            SetLoopEvent(
                loopStartTime = absoluteLoopStartTime,
                loopDuration = quantizedDuration,
                isActive = true,
                isUsingCountIn = true,
                source = SetLoopEvent.Source.PRACTICE,
            )

        // Without a Piano Sphere Button the loop always engages right away; with one, only
        // when the onboarding store allows interrupting play.
        val interruptsPlay =
            smartButtonPort == null || onboardingStore.canShowInterrupt
        // Reported as the start source when the prompt is pressed.
        offeredInterrupts = interruptsPlay
        practiceLoopTracking?.trackTriggered(
            interruptsPlay,
            smartButtonPort != null,
            quantizedStartTime,
            quantizedDuration,
        )
        // Without a button, the loop start is counted when the user resumes the step, in
        // userDidResumeStep.
        pendingManualStart = smartButtonPort == null
        // With interrupt, the loop is set, jumped to and paused now, and STRUGGLE_PROMPT is spoken
        // only when a button exists. Without interrupt, nothing changes until the press.
        if (interruptsPlay) {
            engageLoop(
                loopEvent,
                pauseFirst = true,
                announceVoiceOver = if (smartButtonPort != null) {
                    PracticeLoopVoiceOver.STRUGGLE_PROMPT
                } else {
                    null
                },
            )
        }

        smartButtonPort?.let { port ->
            SLog.i(
                TAG,
                "Struggle: flashing Piano Sphere Button, awaiting press (interruptsPlay=$interruptsPlay)",
            )
            port.setFeedback(SmartButtonFeedback.BLINK)
            _practiceLoopActiveFlow.value = true
            // Without a Piano Sphere Button no session starts, so passes are never scored. No
            // success, speed-up or slowdown then follows from them.
            if (loopSuccessAllowed) {
                beginFeedbackSession()
            }
            pendingResume = if (interruptsPlay) {
                // The loop is already engaged and paused: the press resumes play.
                ({
                    scope.launch {
                        _pauseFlow.emit(PauseEvent(false, PauseEvent.PauseEventType.PRACTICE_LOOP))
                    }
                    Unit
                })
            } else {
                ({
                    // While paused (e.g. on the finished screen) the step restarts first and
                    // the loop engages afterwards.
                    if (isPaused) {
                        restartThenEngage(quantizedStartTime, quantizedDuration)
                    } else {
                        engageLoop(loopEvent, pauseFirst = false)
                    }
                })
            }
        }
    }

    /**
     * Restarts the step and parks the loop so it engages once the restarted task is
     * scheduled ([engagePendingLoopAfterRestart]).
     */
    private fun restartThenEngage(quantizedLoopStart: Double, loopDuration: Double) {
        SLog.i(TAG, "Press on the finished screen → restarting the step; the loop engages after the reschedule")
        // Parked relative to the play start; the absolute start is recomputed after the reschedule.
        val state = taskAppStateService.currentAppState
        // Example: a quantized start of 1920 with an offset of 240 parks 1680. If the reschedule
        // gives taskStartTime 10000 and startPlayTime 500, the loop starts at 12180. referenceTime
        // is left out because it belongs to the old schedule.
        val playRelativeStart = quantizedLoopStart - state.loopStartOffsetTicks
        pendingLoopAfterRestart = ParkedLoop(playRelativeStart, loopDuration, state.taskStartTime)
        // Clears the finished state before the restart is requested.
        stepStateWriter.publishSummaryFeedback(SummaryFeedback(isActivityFinished = false))
        // emit waits for buffer space rather than dropping the restart request.
        scope.launch { _restartFlow.emit(RestartEvent.NO_CHANGE) }
    }

    /**
     * Engages a loop parked by [restartThenEngage] against the rescheduled task.
     */
    private fun engagePendingLoopAfterRestart() {
        val parked = pendingLoopAfterRestart ?: return
        pendingLoopAfterRestart = null
        scope.launch {
            // Wait (bounded) for the reschedule to move the task start.
            var attempts = 80
            while (taskAppStateService.currentAppState.taskStartTime == parked.taskStartTimeAtPress &&
                attempts-- > 0
            ) {
                delay(50)
            }
            val state = taskAppStateService.currentAppState
            val event = SetLoopEvent(
                loopStartTime = (state.taskStartTime + state.startPlayTime + parked.playRelativeStart).coerceAtLeast(0.0),
                loopDuration = parked.duration,
                isActive = true,
                isUsingCountIn = true,
                source = SetLoopEvent.Source.PRACTICE,
            )
            SLog.i(TAG, "Restarted task scheduled → engaging the parked struggle loop at ${event.loopStartTime}")
            practiceLoopTracking?.onPracticeLoopEngaged(event)
            if (loopSuccessAllowed) {
                beginFeedbackSession()
            }
            // The original tempo is captured before the initial slowdown, so isAtOriginalTempo
            // compares against the unslowed value.
            tempoController.rememberOriginalTempo()
            tempoController.initialSlowDown()
            // The loop is set, then play is paused, moved to the loop start and resumed.
            _loopEventFlow.emit(event)
            _pauseFlow.emit(PauseEvent(true, PauseEvent.PauseEventType.PRACTICE_LOOP))
            _jumpToPositionFlow.emit(event.loopStartTime)
            _pauseFlow.emit(PauseEvent(false, PauseEvent.PauseEventType.PRACTICE_LOOP))
        }
    }

    /** Engages the loop at the initial slow-down tempo, optionally announcing it. */
    private fun engageLoop(
        loopEvent: SetLoopEvent,
        pauseFirst: Boolean,
        announceVoiceOver: PracticeLoopVoiceOver? = null,
    ) {
        if (announceVoiceOver != null) {
            // Set before initialSlowDown below, so a tempo phrase it triggers is dropped by the
            // tempoChangeFlow collector instead of talking over the prompt.
            pendingGuidanceVoiceOver = announceVoiceOver
        }
        practiceLoopTracking?.onPracticeLoopEngaged(loopEvent)
        pauseMenuConfigWriter.setFeedbackConfig(taskAppStateService.feedbackUIConfig)
        tempoController.rememberOriginalTempo()
        val initialSlowDown = tempoController.initialSlowDown()
        SLog.i(
            TAG,
            "Engaging practice loop: start=${loopEvent.loopStartTime}, duration=${loopEvent.loopDuration}, tempoFactor=$initialSlowDown, pauseFirst=$pauseFirst",
        )
        scope.launch {
            if (pauseFirst) {
                _pauseFlow.emit(PauseEvent(true, PauseEvent.PauseEventType.PRACTICE_LOOP))
            }
            _loopEventFlow.emit(loopEvent)
            _jumpToPositionFlow.emit(loopEvent.loopStartTime)
            if (announceVoiceOver != null) {
                if (pauseFirst) {
                    awaitPauseSettled()
                }
                // The voice waits for the pause echo, up to 750 ms, then strugglePromptGapMillis,
                // 500 ms by default.
                delay(strugglePromptGapMillis)
                // Speak only if nothing cleared the guidance meanwhile.
                if (pendingGuidanceVoiceOver == announceVoiceOver) {
                    pendingGuidanceVoiceOver = null
                    voiceOverPlayer?.play(announceVoiceOver)
                }
            }
        }
    }

    /**
     * Waits for the practice loop pause to echo back on the pause stream, bounded by
     * [PAUSE_ECHO_TIMEOUT_MS], then for a short grace of [POST_ECHO_GRACE_MS].
     */
    private suspend fun awaitPauseSettled() {
        // Waits at most 600 ms for the echo, then 150 ms of grace. A timeout still continues and
        // never throws.
        val echo = withTimeoutOrNull(PAUSE_ECHO_TIMEOUT_MS) {
            isPausedStream.first { it.isPaused && it.type == PauseEvent.PauseEventType.PRACTICE_LOOP }
        }
        if (echo == null) {
            SLog.i(TAG, "Pause echo timed out after ${PAUSE_ECHO_TIMEOUT_MS}ms — speaking on the fallback deferral")
        }
        delay(POST_ECHO_GRACE_MS)
    }

    companion object {
        private const val LOOP_QUANTIZATION_BARS = 1.0 // Quantize loops to full bars
        private const val MIN_LOOP_LENGTH_BARS = 2.0   // Minimum loop length (2 bars)
        /**
         * awaitPauseSettled waits at most 750 ms in total.
         */
        private const val PAUSE_ECHO_TIMEOUT_MS = 600L
        private const val POST_ECHO_GRACE_MS = 150L
        private const val REQUIRED_CLEAN_LOOPS = 1
        private const val REQUIRED_TAINTED_LOOPS = 2
        private const val STRUGGLE_PROMPT_GAP_MS = 500L
        private const val TAG = "AdaptivePracticeLoop"
        /**
         * Also used as a substring filter before any JSON parse.
         */
        private const val STRUGGLE_START_KEY = "Struggle_start_time_ticks"
    }
}
