/*
 * Funnels interaction events from any number of source flows into one hot shared stream per event
 * kind, which consumers subscribe to through the reader side. Each add…Source call collects its
 * source in the stored scope and returns that collection's Job, so cancelling the Job detaches the
 * source. Most events are re-emitted from a newly launched coroutine, so the source's collector
 * does not wait for slow subscribers. Taps and jump positions pass through optional plugins before
 * emission, and restart and feedback events also update the task app state service.
 */
package com.dralanex.solsania.model.interactions

import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One instance serves both sides: producers register sources and plugins, and consumers collect
 * the exposed streams.
 */
class Interactions(
    private val taskAppStateService: TaskAppStateServiceType,
    private var scope: CoroutineScope,
) : InteractionsReader,
    InteractionsWriter {
    /**
     * Holds at most one tap plugin; while it is null, taps are emitted unchanged.
     */
    private var tapPreProcessingPlugin: ((TapEvent) -> TapEvent?)? = null

    /**
     * Like most flows here this has no replay and no buffer, so an event emitted while nobody
     * collects is lost, and an emit suspends until every current subscriber has taken it.
     */
    private val isPausedFlow = MutableSharedFlow<PauseEvent>()

    private val nextFlow = MutableSharedFlow<Unit>()

    private val exitFlow = MutableSharedFlow<Unit>()

    private val restartFlow = MutableSharedFlow<RestartEvent>()

    private val skipFlow = MutableSharedFlow<Unit>()

    private val dragFlow = MutableSharedFlow<DragEvent>()

    private val dragStartedFlow = MutableSharedFlow<Unit>()

    private val tapFlow = MutableSharedFlow<TapEvent>()

    private val tempoFlow = MutableSharedFlow<Double>()

    /**
     * The single buffer slot lets one loop event be held while a subscriber is still busy, without
     * suspending the emitter.
     */
    private val loopFlow = MutableSharedFlow<SetLoopEvent>(extraBufferCapacity = 1)

    private val jumpToPositionFlow = MutableSharedFlow<Double>()

    /**
     * The buffer slot is what lets emitLoopWrapped use the non-suspending tryEmit.
     */
    private val loopWrappedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val resetFeedbackOverlaysFlow = MutableSharedFlow<Unit>()

    private val feedbackFlow = MutableSharedFlow<Boolean>()

    private val metronomeFlow = MutableSharedFlow<Boolean>()

    private val touchFlow = MutableSharedFlow<TapEvent>()

    /**
     * Plugins run in the order they were added, each receiving the previous one's output; for
     * example, tick 4.0 through a plugin adding 1 and then one doubling gives 10.0.
     */
    private var jumpToPositionPreProcessingPlugins = ArrayList<((Double) -> Double)>()

    /**
     * asSharedFlow returns a read-only view, so consumers can collect but cannot emit into the
     * underlying flow.
     */
    override val isPausedStream: Flow<PauseEvent>
        get() = isPausedFlow.asSharedFlow()

    override val nextStream: Flow<Unit>
        get() = nextFlow.asSharedFlow()

    override val exitStream: Flow<Unit>
        get() = exitFlow.asSharedFlow()

    override val restartStream: Flow<RestartEvent>
        get() = restartFlow.asSharedFlow()

    override val skipStream: Flow<Unit>
        get() = skipFlow.asSharedFlow()

    override val dragStream: Flow<DragEvent>
        get() = dragFlow.asSharedFlow()

    override val dragStartedStream: Flow<Unit>
        get() = dragStartedFlow.asSharedFlow()

    override val tapStream: Flow<TapEvent>
        get() = tapFlow.asSharedFlow()

    override val touchStream: Flow<TapEvent>
        get() = touchFlow.asSharedFlow()

    override val tempoStream: Flow<Double>
        get() = tempoFlow.asSharedFlow()

    override val loopStream: Flow<SetLoopEvent>
        get() = loopFlow.asSharedFlow()

    override val jumpToPositionStream: Flow<Double>
        get() = jumpToPositionFlow.asSharedFlow()

    override val loopWrappedStream: Flow<Unit>
        get() = loopWrappedFlow.asSharedFlow()

    override val resetFeedbackOverlaysStream: Flow<Unit>
        get() = resetFeedbackOverlaysFlow.asSharedFlow()

    override val feedbackStream: Flow<Boolean>
        get() = feedbackFlow.asSharedFlow()

    override val metronomeStream: Flow<Boolean>
        get() = metronomeFlow.asSharedFlow()

    /**
     * Collection lasts until the source completes or the returned Job or the scope is cancelled.
     */
    override fun addPauseSource(pauseStreamSource: Flow<PauseEvent>): Job =
        pauseStreamSource
            .onEach { pauseEvent ->
                emitPause(pauseEvent)
            }.launchIn(scope)

    override fun addExitSource(exitStreamSource: Flow<Unit>): Job =
        exitStreamSource
            .onEach {
                emitExit()
            }.launchIn(scope)

    override fun addNextSource(nextStreamSource: Flow<Unit>): Job =
        nextStreamSource
            .onEach {
                emitNext()
            }.launchIn(scope)

    override fun addRestartSource(restartStreamSource: Flow<RestartEvent>): Job =
        restartStreamSource
            .onEach { restartEvent ->
                handleRestart(restartEvent)
            }.launchIn(scope)

    override fun addSkipSource(skipStreamSource: Flow<Unit>): Job =
        skipStreamSource
            .onEach {
                emitSkip()
            }.launchIn(scope)

    override fun addDragSource(dragStreamSource: Flow<DragEvent>): Job =
        dragStreamSource
            .onEach { dragEvent ->
                emitDrag(dragEvent)
            }.launchIn(scope)

    override fun addDragStartedSource(dragStartedSource: Flow<Unit>): Job =
        dragStartedSource
            .onEach {
                emitDragStarted()
            }.launchIn(scope)

    override fun addTapSource(tapStreamSource: Flow<TapEvent>): Job =
        tapStreamSource
            .onEach { tapEvent ->
                tapPreProcessingPlugin?.let {
                    // A null result from the plugin drops the tap
                    val tapEffect = it.invoke(tapEvent) ?: return@onEach
                    // The plugin's result replaces the original tap.
                    emitTap(tapEffect)
                } ?: run {
                    // Reached only when no plugin is set: emitTap returns Unit, so the let block
                    // never yields null, and return@onEach leaves the whole lambda.
                    emitTap(tapEvent)
                }
            }.launchIn(scope)

    override fun addTouchSource(touchStreamSource: Flow<TapEvent>): Job =
        touchStreamSource
            .onEach { touchEvent ->
                emitTouchFlow(touchEvent)
            }.launchIn(scope)

    /**
     * Replaces any earlier plugin rather than chaining it.
     */
    override fun addTapPlugin(tapStreamPlugin: ((TapEvent) -> TapEvent?)) {
        this.tapPreProcessingPlugin = tapStreamPlugin
    }

    /**
     * The app state is updated first, so any code reading the state service sees the new setting
     * by the time subscribers receive the flag.
     */
    override fun addFeedbackSource(feedbackSource: Flow<FeedbackEvent>): Job =
        feedbackSource
            .onEach { feedbackEvent ->
                taskAppStateService.setFeedbackEnabled(feedbackEvent.enabled)
                // Emitted directly rather than through a launch, so this source's collector
                // suspends until every feedback subscriber has received the value.
                feedbackFlow.emit(feedbackEvent.enabled)
                // The restart event carries the same enabled flag that was just applied.
                if (feedbackEvent.triggerRestart) handleRestart(RestartEvent(feedbackEvent.enabled))
            }.launchIn(scope)

    override fun addTempoSource(tempoStreamSource: Flow<Double>): Job =
        tempoStreamSource
            .onEach { tempo ->
                emitTempo(tempo)
            }.launchIn(scope)

    override fun addLoopSource(loopStreamSource: Flow<SetLoopEvent>): Job =
        loopStreamSource
            .onEach { setLoopEvent ->
                emitLoop(setLoopEvent)
            }.launchIn(scope)

    /**
     * Each incoming position is fed through every jump plugin before it is emitted.
     */
    override fun addJumpToPositionSource(jumpToPositionStreamSource: Flow<Double>): Job =
        jumpToPositionStreamSource
            .onEach { twoDecimalsMusicalTick ->
                var tick = twoDecimalsMusicalTick
                jumpToPositionPreProcessingPlugins.forEach { plugin ->
                    tick = plugin.invoke(tick)
                }
                emitJumpToPosition(tick)
            }.launchIn(scope)

    override fun addFeedbackOverlaysSource(resetFeedbackOverlaysStreamSource: Flow<Unit>): Job =
        resetFeedbackOverlaysStreamSource
            .onEach {
                emitResetFeedbackOverlaysFlow()
            }.launchIn(scope)

    override fun addLoopWrappedSource(loopWrappedStreamSource: Flow<Unit>): Job =
        loopWrappedStreamSource
            .onEach {
                emitLoopWrapped()
            }.launchIn(scope)

    override fun addMetronomeSource(metronomeSource: Flow<Boolean>): Job =
        metronomeSource
            .onEach { isOn ->
                emitMetronomeFlow(isOn)
            }.launchIn(scope)

    /**
     * Plugins are only ever appended; the list is never cleared.
     */
    override fun addJumpToPositionPlugin(jumpToPositionPlugin: ((Double) -> Double)) {
        this.jumpToPositionPreProcessingPlugins.add(jumpToPositionPlugin)
    }

    /**
     * Launching lets the source collector continue at once; the emit then suspends inside its own
     * coroutine until subscribers take the event.
     */
    private fun emitPause(pauseEvent: PauseEvent) {
        scope.launch {
            isPausedFlow.emit(pauseEvent)
        }
    }

    private fun emitExit() {
        scope.launch {
            exitFlow.emit(Unit)
        }
    }

    private fun emitNext() {
        scope.launch {
            nextFlow.emit(Unit)
        }
    }

    /**
     * Keeps this order: loop disable is launched first when the app state says it is looping, the
     * task is then marked restarted, and only after that is the restart itself launched.
     */
    private fun handleRestart(restartEvent: RestartEvent) {
        // SetLoopEvent.disable goes through loopFlow, so loop subscribers see it as an ordinary
        // loop change.
        if (taskAppStateService.currentAppState.isLooping) emitLoop(SetLoopEvent.disable)
        // Set synchronously, so the flag is already true before the restart event is even
        // launched.
        taskAppStateService.setTaskIsRestarted(true)
        emitRestart(restartEvent)
    }

    private fun emitRestart(restartEvent: RestartEvent) {
        scope.launch {
            restartFlow.emit(restartEvent)
        }
    }

    private fun emitSkip() {
        scope.launch {
            skipFlow.emit(Unit)
        }
    }

    private fun emitDrag(dragEvent: DragEvent) {
        scope.launch {
            dragFlow.emit(dragEvent)
        }
    }

    private fun emitDragStarted() {
        scope.launch {
            dragStartedFlow.emit(Unit)
        }
    }

    private fun emitTap(tapEvent: TapEvent) {
        scope.launch {
            tapFlow.emit(tapEvent)
        }
    }

    private fun emitTempo(tempo: Double) {
        scope.launch {
            tempoFlow.emit(tempo)
        }
    }

    private fun emitLoop(loop: SetLoopEvent) {
        scope.launch {
            loopFlow.emit(loop)
        }
    }

    private fun emitJumpToPosition(musicalTick: Double) {
        scope.launch {
            jumpToPositionFlow.emit(musicalTick)
        }
    }

    /**
     * No coroutine is launched; tryEmit returns immediately, and the value is dropped when it
     * cannot be buffered, either because the one buffer slot is full or because nobody is
     * subscribed.
     */
    private fun emitLoopWrapped() {
        loopWrappedFlow.tryEmit(Unit)
    }

    private fun emitResetFeedbackOverlaysFlow() {
        scope.launch {
            resetFeedbackOverlaysFlow.emit(Unit)
        }
    }

    /**
     * Passes the on/off flag through unchanged; unlike feedback, it does not touch the app state.
     */
    private fun emitMetronomeFlow(isOn: Boolean) {
        scope.launch {
            metronomeFlow.emit(isOn)
        }
    }

    /**
     * Touches get their own stream and skip the tap plugin entirely, so they arrive unaltered even
     * when taps are filtered.
     */
    private fun emitTouchFlow(tapEvent: TapEvent) {
        scope.launch {
            touchFlow.emit(tapEvent)
        }
    }
}
