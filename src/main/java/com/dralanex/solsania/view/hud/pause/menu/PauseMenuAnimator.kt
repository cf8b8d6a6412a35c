/*
 * Connects the pause menu view to the app's interaction and step-state streams. The constructor
 * registers the private shared flows and the view's gesture streams as sources on the interactions
 * writer, wires view controls to the perform methods, and subscribes to reader streams that drive
 * the view. A click emits an event into one of these flows, notifies the adaptive practice loop
 * and tracks a UI event. Pause events reach handlePauseStateChange through the paused stream,
 * which shows or hides the menu and records isShowing and pauseType; taps and tracking read these
 * later. cleanUp cancels every job the constructor collected and drops the view reference.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.model.interactions.FeedbackEvent
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.PauseEvent.PauseEventType
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.UiTrackingService
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.math.floor
import kotlin.ranges.coerceAtLeast

/**
 * This controller handles the management of the PauseMenu interactions.
 * It listens to various interactions such as clicks and gestures, processes them,
 * and updates the application state accordingly. It also manages the visibility of the UI.
 */
@Suppress("LongParameterList")
class PauseMenuAnimator(
    view: PauseMenuViewType,
    interactionsReader: InteractionsReader,
    interactionsWriter: InteractionsWriter,
    pauseMenuConfigurationReader: PauseMenuConfigurationReader,
    loadingNotifierReader: LoadingNotifierReader,
    stepStateReader: StepStateReader,
    val stepStateWriter: StepStateWriter,
    private val trackingService: UiTrackingService,
    private val taskAppStateService: TaskAppStateServiceType,
    private val musicalTimeSource: MusicalTimeSource,
    private val adaptivePracticeLoop: AdaptivePracticeLoopServiceType,
    private val loopImprovementsEnabled: Boolean,
    internal val scope: CoroutineScope,
) : PauseMenuAnimatorType {
    /**
     * Indicates whether the pause menu is currently visible.
     */
    private var isShowing: Boolean = false

    /**
     * Each flow is handed read-only to the interactions writer in init. With default arguments it
     * keeps no replay, so an event emitted while nothing collects it is lost.
     */
    private val exitFlow = MutableSharedFlow<Unit>()
    private val nextFlow = MutableSharedFlow<Unit>()
    private val restartFlow = MutableSharedFlow<RestartEvent>()
    /**
     * Internal rather than private, so code elsewhere in the module can emit into it.
     */
    internal val tempoFlow = MutableSharedFlow<Double>()
    private val pauseFlow = MutableSharedFlow<PauseEvent>()
    private val loopFlow = MutableSharedFlow<SetLoopEvent>()
    internal val feedbackFlow = MutableSharedFlow<FeedbackEvent>()
    private val metronomeFlow = MutableSharedFlow<Boolean>()
    /**
     * Set only when a pause event is shown and never reset on resume, so tracking after a resume
     * still reports the last pause type.
     */
    private var pauseType: PauseEventType = PauseEventType.UI

    /**
     * Holds every subscription made in init so cleanUp can cancel them together.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Stays null until the end of init and is set back to null by cleanUp; handlePauseStateChange
     * and the `view?` calls do nothing while it is null.
     */
    private var view: PauseMenuViewType? = null


    init {
        // Each add-source call returns a Job, which is kept for cleanUp.
        jobs.add(interactionsWriter.addExitSource(exitFlow.asSharedFlow()))
        jobs.add(interactionsWriter.addNextSource(nextFlow.asSharedFlow()))
        jobs.add(interactionsWriter.addRestartSource(restartFlow.asSharedFlow()))
        // Drag, tap and touch gestures come straight from the view rather than from flows owned
        // here.
        jobs.add(interactionsWriter.addDragSource(view.dragStream))
        jobs.add(interactionsWriter.addTapSource(view.tapStream))
        jobs.add(interactionsWriter.addTouchSource(view.touchStream))
        jobs.add(interactionsWriter.addTempoSource(tempoFlow.asSharedFlow()))
        jobs.add(interactionsWriter.addPauseSource(pauseFlow.asSharedFlow()))
        jobs.add(interactionsWriter.addLoopSource(loopFlow.asSharedFlow()))
        jobs.add(interactionsWriter.addMetronomeSource(metronomeFlow.asSharedFlow()))

        // click listeners
        view.playButton.setOnClickListener { scope.launch { performPlayClick() } }
        view.exitButton.setOnClickListener { scope.launch { performExitClick() } }
        view.nextButton.setOnClickListener { scope.launch { performNextClick() } }
        view.restartButton.setOnClickListener { scope.launch { performRestartClick() } }
        // The tempo container and the tempo button share one handler. It is launched like the
        // others although performTempoClick does not suspend.
        view.tempoContainer.setOnClickListener { scope.launch { performTempoClick() } }
        view.tempoButton.setOnClickListener { scope.launch { performTempoClick() } }
        view.loopButton.setOnClickListener { scope.launch { performLoopClick() } }
        view.pauseButton.setOnClickListener { scope.launch { performPauseClick() } }
        // The listener sits on the track, is ignored while the switch is disabled, and passes the
        // inverse of the current state as the requested new state.
        view.feedbackSwitch.track.setOnClickListener {
            if (view.feedbackSwitch.isEnabled) {
                performSwitchFeedbackClick(!view.feedbackSwitch.isOn)
            }
        }
        jobs.add(interactionsWriter.addFeedbackSource(feedbackFlow.asSharedFlow()))
        // Each feedback event is also forwarded to a metronome source, using its enabled flag as
        // the metronome value.
        jobs.add(interactionsWriter.addMetronomeSource(feedbackFlow.map { feedbackEvent -> feedbackEvent.enabled }))

        // activity finished and pause state
        jobs.add(
            stepStateReader.summaryFeedbackStream
                .filter { summary -> summary.isActivityFinished }
                .onEach {
                    // When the summary reports the activity finished, Next is highlighted and an
                    // ACTIVITY_FINISHED pause is emitted through the pause source registered
                    // above.
                    view.setShowHighlightedNextButton(true)
                    pauseFlow.emit(PauseEvent(true, PauseEventType.ACTIVITY_FINISHED))
                }
                .launchIn(scope),
        )
        // Gates pause changes on the latest summary: the condition reduces to "not finished, or
        // type is ACTIVITY_FINISHED". For example, once finished is true, a UI play event is
        // dropped, so the finished screen cannot be replaced by an ordinary resume.
        jobs.add(
            interactionsReader.isPausedStream
                .withLatestFrom(stepStateReader.summaryFeedbackStream) { event: PauseEvent, feedback: SummaryFeedback ->
                    if (!feedback.isActivityFinished ||
                        feedback.isActivityFinished && event.type == PauseEventType.ACTIVITY_FINISHED
                    ) {
                        handlePauseStateChange(event)
                    }
                }.launchIn(scope),
        )

        // position jumps, taps and looping
        jobs.add(
            combine(
                interactionsReader.jumpToPositionStream,
                interactionsReader.isPausedStream.filter { pauseEvent -> pauseEvent.isPaused },
            ) {
                // combine emits whenever either side changes once both have emitted. A jump while
                // paused rechecks the loop button, and a later paused event reruns the check with
                // the last known position.
                position, pauseEvent -> Pair(position, pauseEvent)
            }.onEach { (position, _) ->
                handleLoopingButtonState(
                    position,
                    taskAppStateService.currentAppState.isLooping,
                )
            }.launchIn(scope),
        )
        // Taps from the interactions reader toggle the menu through onSingleTap.
        jobs.add(
            interactionsReader.tapStream.onEach {
                onSingleTap()
            }.launchIn(scope),
        )

        // When a loop is switched off, the practice-loop prompt is dismissed. The button is then
        // recomputed, and it stays hidden while the loop is active because isLooping is true.
        jobs.add(
            interactionsReader.loopStream
                .onEach { loop ->
                    if (!loop.isActive) {
                        adaptivePracticeLoop.dismissPracticeLoopPrompt()
                    }

                    // Current musical position, derived from the system clock's now.
                    val musicalTime = musicalTimeSource.positionAndTempo.musicalTimeAt(
                        musicalTimeSource.systemTiming.now(),
                    )
                    handleLoopingButtonState(musicalTime, loop.isActive)
                }
                .launchIn(scope),
        )
        // configuration
        jobs.add(
            pauseMenuConfigurationReader.configurationStream
                .distinctUntilChanged()
                .onEach { menuConfiguration ->
                    SLog.i(
                        TAG,
                        "processing pause menu config change: $menuConfiguration",
                    )
                    // Every distinct configuration reapplies all of these view settings; a
                    // configuration equal to the previous one is skipped by distinctUntilChanged.
                    view.screenDraggingEnabled = menuConfiguration.draggingEnabled
                    view.setTempoChangeEnabled(menuConfiguration.tempoChangeable)
                    view.setFeedbackSwitch(menuConfiguration.feedback.switchingAllowed)
                    view.setFeedbackSwitch(menuConfiguration.feedback.active, true)
                    view.tempoPicker.setMetronomeEnabled(menuConfiguration.metronome.switchingAllowed)
                    view.tempoPicker.setMetronomeOn(menuConfiguration.metronome.active)
                    view.setTempoButtonText(menuConfiguration.currentTempoText)
                }
                .launchIn(scope),
        )

        // step state, loading and tempo picker
        jobs.add(
            stepStateReader.stepStateStream
                .filter { stepState -> stepState == StepState.TASK_STARTED || stepState == StepState.VIDEO_STARTED }
                .take(1)
                .onEach { view.setActiveRestartButton(true) }
                .launchIn(scope),
        )
        // Screen tapping is disabled while loading is active and enabled again when it ends.
        jobs.add(
            loadingNotifierReader.isActiveStream
                .onEach { isActive -> view.setScreenTappingEnabled(!isActive) }
                .launchIn(scope),
        )
        // Each picked label goes to onTempoSelected, which maps it to its tempo factor.
        jobs.add(
            view.tempoPicker.selectedValueStream
                .withLatestFrom(stepStateReader.summaryFeedbackStream) {
                        // Pairs each picked value with the latest summary feedback.
                        tempo, feedback ->
                    Pair(tempo, feedback)
                }
                .onEach { onTempoSelected(view, it) }
                .launchIn(scope),
        )
        // Metronome toggles made in the tempo picker are handled like a metronome switch click.
        jobs.add(
            view.tempoPicker.metronomeStream.onEach {
                    metronome ->
                performSwitchMetronomeClick(metronome)
            }
                .launchIn(scope),
        )

        // restart state synchronisation
        val restartStream = MutableSharedFlow<RestartEvent>()
        // Resets the summary to not finished on restart, so the pause gate above lets ordinary
        // pause events through again.
        jobs.add(
            restartFlow
                .onEach {
                    stepStateWriter.publishSummaryFeedback(SummaryFeedback(isActivityFinished = false))
                    restartStream.emit(RestartEvent.NO_CHANGE)
                }
                .launchIn(scope),
        )

        // Opening the tempo picker dismisses any pending practice-loop prompt.
        view.setPickerVisibilityHandler { isVisible ->
            if (isVisible) {
                adaptivePracticeLoop.dismissPracticeLoopPrompt()
            }
        }

        // Assigned last, after every subscription and listener is in place.
        this.view = view
    }

    /**
     * Handles the pause click event.
     * It notifies the adaptive practice loop and emits a pause event to be processed later
     */
    internal suspend fun performPauseClick() {
        // The adaptive loop is told first, then the pause is emitted, then the click is tracked
        // with any page info.
        adaptivePracticeLoop.userDidPauseStep()
        pauseFlow.emit(PauseEvent(true, PauseEventType.UI))
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.PAUSED_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the play click event.
     * It notifies the adaptive practice loop and starts the task again
     */
    internal suspend fun performPlayClick() {
        adaptivePracticeLoop.userDidResumeStep()
        pauseFlow.emit(PauseEvent(false, PauseEventType.UI))
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.PLAY_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the exit click event.
     * It notifies the adaptive practice loop and emits an exit event to be processed later
     */
    internal suspend fun performExitClick() {
        // onBackPressed reuses this path, so a back press counts as an exit click.
        adaptivePracticeLoop.userDidExitStep()
        exitFlow.emit(Unit)
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.EXIT_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the restart click event.
     * It emits the event to be processed later
     */
    internal suspend fun performRestartClick() {
        // This emission also triggers the summary reset subscribed in init.
        restartFlow.emit(RestartEvent.NO_CHANGE)
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.RESTART_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the next step click event.
     * It emits the event to be processed later
     */
    internal suspend fun performNextClick() {
        nextFlow.emit(Unit)
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.NEXT_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the tempo click event.
     * It syncs the metronome state and opens the tempo picker
     */
    internal fun performTempoClick() {
        // Syncs the picker's metronome toggle to the app state's flag before showing it, rather
        // than leaving the picker's own last value.
        view?.tempoPicker?.setMetronomeOn(
            taskAppStateService.currentAppState.isInfiniteMetronomeRunning,
        )
        view?.showPicker()

        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.TEMPO_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the loop click event.
     * It hides the loop button and emits the set loop event to be processed later
     */
    @Suppress("UnusedPrivateMember")
    internal suspend fun performLoopClick() {
        // The button is hidden right away. handleLoopingButtonState can show it again, for example
        // when the loop stream reports the loop inactive.
        view?.setLoopButtonVisible(false)

        // The loop duration comes from the current app state in both branches; only the start time
        // differs.
        val currentState = taskAppStateService.currentAppState
        val musicalTime = musicalTimeSource.positionAndTempo.musicalTimeAt(
            musicalTimeSource.systemTiming.now(),
        )

        // With the flag on, the start is snapped to a bar. Otherwise the raw current time is used.
        val event = if (loopImprovementsEnabled) {
            SetLoopEvent(
                loopStartTime = quantizedLoopStart(musicalTime),
                loopDuration = currentState.loopDuration,
                isActive = true,
            )
        } else {
            SetLoopEvent(
                loopStartTime = musicalTime,
                loopDuration = currentState.loopDuration,
                isActive = true,
            )
        }
        loopFlow.emit(event)
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.LOOP_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Snaps a loop start back to the beginning of the bar containing musicalTime, measured from
     * task start plus play start, then subtracts the loop start offset.
     */
    private fun quantizedLoopStart(musicalTime: Double): Double {
        val currentState = taskAppStateService.currentAppState
        // A bar length of zero or less would make the division meaningless, so the raw time is
        // returned unchanged.
        if (currentState.taskTicksPerBar <= 0.0) return musicalTime
        val ticksStart = currentState.taskStartTime + currentState.startPlayTime
        // Example: taskStartTime 100, startPlayTime 20, 480 ticks per bar and time 1100 give
        // ticksStart 120, and (1100−120)/480 = 2.04 floors to 2 bars. A time before ticksStart
        // gives a negative value, which is clamped to 0 bars.
        val bars = floor((musicalTime - ticksStart) / currentState.taskTicksPerBar)
            .coerceAtLeast(0.0)
        // Continuing the example: anchor = 120 + 2×480 = 1080.
        val anchor = ticksStart + (bars * currentState.taskTicksPerBar)

        // With an offset of 60, the example gives 1020. The result is clamped so it never goes
        // below 0.
        return (anchor - currentState.loopStartOffsetTicks).coerceAtLeast(0.0)
    }

    /**
     * Handles the feedback switch click event.
     * It sets the feedback switch and emits the feedback event to be processed later
     *
     * @param isOn representing the new state of the feedback switch.
     */
    private fun performSwitchFeedbackClick(isOn: Boolean) {
        // The switch is updated immediately, without waiting for a configuration change. The event
        // is emitted from a launched coroutine because this method does not suspend.
        view?.setFeedbackSwitch(isOn, false)
        scope.launch { feedbackFlow.emit(FeedbackEvent(isOn, false)) }
        if (!isOn) {
            adaptivePracticeLoop.userDidDisableFeedback()
        }
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.FEEDBACK_BUTTON,
            info = addPageNameToTracking(),
        )
    }

    /**
     * Handles the metronome switch click event.
     *
     * @param isOn representing the new state of the metronome.
     */
    private fun performSwitchMetronomeClick(isOn: Boolean) {
        // App state is updated synchronously, before the asynchronous emission to the metronome
        // source.
        taskAppStateService.setInfiniteMetronomeRunning(isOn)
        scope.launch { metronomeFlow.emit(isOn) }
        trackingService.trackUIEvent(
            key = Tracking.Keys.UserInterface.METRONOME_BUTTON,
            info = addPageNameToTracking(
                mapOf(
                    Tracking.Info.Metronome.METRONOME_ENABLED.value to isOn,
                ),
            ),
        )
    }

    /**
     * Copies the given map, so the caller's map is never modified, and adds page name and
     * qualitative feedback only when the last shown pause was ACTIVITY_FINISHED.
     */
    private fun addPageNameToTracking(
        info: Map<String, Any>? = null,
    ): Map<String, Any> {
        val finalInfo = info?.toMutableMap() ?: mutableMapOf()
        if (pauseType == PauseEventType.ACTIVITY_FINISHED) {
            finalInfo[Tracking.Info.UserInterface.PAGE_NAME.value] =
                Tracking.Keys.UserInterface.ACTIVITY_FINISHED.value

            // With no activity feedback, the nullable chain gives null, and toString stores the
            // text "null".
            finalInfo[Tracking.Info.UserInterface.QUALITATIVE_FEEDBACK.value] =
                taskAppStateService.currentAppState.activityFeedback?.qualitativeFeedback.toString()
        }
        return finalInfo
    }

    /**
     * Handles a single tap event.
     */
    override fun onSingleTap() {
        scope.launch {
            // Uses isShowing as read when the coroutine starts. A shown menu is resumed and a
            // hidden one is paused by emitting the opposite pause state.
            val wasShowing = isShowing
            if (wasShowing) {
                adaptivePracticeLoop.userDidResumeStep()
            } else {
                adaptivePracticeLoop.userDidPauseStep()
            }
            pauseFlow.emit(PauseEvent(!wasShowing, PauseEventType.UI))
            // Unlike the button clicks, this tracking call carries no page info.
            trackingService.trackUIEvent(
                key = Tracking.Keys.UserInterface.FULLSCREEN_BUTTON,
            )
        }
    }

    override fun onBackPressed() {
        scope.launch {
            performExitClick()
        }
    }

    /**
     * Function to be called to reset the state of the controller and remove job subscriptions.
     */
    override fun cleanUp() {
        view = null
        // Only subscriptions in jobs are cancelled; click listeners set on the view are left in
        // place.
        jobs.forEach { it.cancel() }
    }

    /**
     * Updates the visibility of UI elements based on the provided pause state.
     * Some changes are only animated
     *
     * @param pauseEvent [PauseEvent] if pause or not and the pause type
     */
    private fun handlePauseStateChange(pauseEvent: PauseEvent) {
        // Returns without changes after cleanUp or before init finishes.
        val view = this.view ?: return
        val animate = true
        // 500 ms is used for hiding and as the default show duration; ACTIVITY_FINISHED replaces
        // the show duration with the configured value.
        val duration = 500L
        var showDuration = duration

        if (pauseEvent.isPaused) {
            when (pauseEvent.type) {
                // With no audio input, the menu allows tapping, hides the loop button and enables
                // play and restart without highlighting.
                PauseEventType.NO_AUDIO_INPUT -> {
                    view.setScreenTappingEnabled(true)
                    view.setLoopButtonVisible(false)
                    view.setShowHighlightedNextButton(false)
                    view.setActivePlayButton(true)
                    view.setActiveRestartButton(true)
                    view.setHighlightRestartButton(false)
                }

                // Only tapping and the loop button change; the other controls keep their previous
                // state.
                PauseEventType.DID_ACTIC_VIDEO -> {
                    view.setScreenTappingEnabled(false)
                    view.setLoopButtonVisible(false)
                }

                // Play is disabled so the finished activity cannot resume from the menu.
                PauseEventType.ACTIVITY_FINISHED -> {
                    view.setScreenTappingEnabled(false)
                    view.setActivePlayButton(false)
                    view.setLoopButtonVisible(false)
                    showDuration = AppConfig.PauseMenu.showDurationActivityFinished
                }

                // Nothing is adjusted, but the menu is still shown and pauseType is still recorded
                // below.
                PauseEventType.BACKGROUND -> { /* NOOP */ }

                // The loop button is recomputed while tapping, play and restart are disabled.
                PauseEventType.INTERRUPTION -> {
                    handleLoopingButtonState(
                        musicalTimeSource.positionAndTempo.musicalTimeAt(
                            musicalTimeSource.systemTiming.now(),
                        ),
                        taskAppStateService.currentAppState.isLooping,
                    )
                    view.setScreenTappingEnabled(false)
                    view.setActivePlayButton(false)
                    view.setActiveRestartButton(false)
                }

                else -> {
                    // UI pauses and any other types get the loop check and fully enabled controls.
                    handleLoopingButtonState(
                        musicalTimeSource.positionAndTempo.musicalTimeAt(
                            musicalTimeSource.systemTiming.now(),
                        ),
                        taskAppStateService.currentAppState.isLooping,
                    )
                    view.setScreenTappingEnabled(true)
                    view.setShowHighlightedNextButton(false)
                    view.setActivePlayButton(true)
                    view.setActiveRestartButton(true)
                    view.setHighlightRestartButton(false)
                }
            }
            // Recorded before show so later taps and tracking see the new state.
            isShowing = true
            pauseType = pauseEvent.type
            view.show(animate, showDuration, pauseEvent.type)
        } else {
            isShowing = false
            view.hide(animate, duration)
            // Tapping is re-enabled on hide so a tap can bring the menu back.
            view.setScreenTappingEnabled(true)
            view.setLoopButtonVisible(false)
        }
    }

    /**
     * Shows the loop button only while a loop that starts now fits in the task window and no loop
     * is running. When looping is not allowed, visibility is left unchanged.
     */
    private fun handleLoopingButtonState(
        musicalTime: Double,
        isLooping: Boolean,
    ) {
        val currentState = taskAppStateService.currentAppState
        if (currentState.isLoopingAllowed) {
            // Example: taskStartTime 0, startPlayTime 480, taskStartLoopLimit 240, taskEndTime
            // 9600, loopDuration 1920 and taskEndLoopLimit 480 give the window 240..7200. Time
            // 7000 shows the button and 7300 hides it.
            if (musicalTime >= currentState.taskStartTime + currentState.startPlayTime - currentState.taskStartLoopLimit &&
                musicalTime <= currentState.taskEndTime - currentState.loopDuration - currentState.taskEndLoopLimit &&
                !isLooping
            ) {
                view?.setLoopButtonVisible(true)
            } else {
                view?.setLoopButtonVisible(false)
            }
        }
    }
}
