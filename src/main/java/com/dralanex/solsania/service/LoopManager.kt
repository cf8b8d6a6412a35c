/*
 * Runs practice loops over a music player. start() hooks up the pause, loop and drag streams and a
 * jump filter. A loop event schedules a wrap at the loop end through musicalTimeSource. Each wrap
 * or resume runs a drop-in: dropInToLoopStart holds the time at the walk-in point, waits
 * dropInTime plus any voice-over hold, then countInAndResume plays the count-in, resumes playback
 * and calls loop() to schedule the next wrap. The flags loopPaused, inDropIn and dropInInterrupted
 * and the list dropInHandles are shared by these steps, and cancelCountIn clears the pending
 * steps.
 */
package com.dralanex.solsania.service

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOverPlayerType
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppState
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingServiceType
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Drives practice loops: wraps playback back to the loop start when the loop end is reached,
 * optionally with a count-in (held while a voice over is still playing), keeps jumps inside the
 * active loop and re-enters the loop when playback is resumed outside of it.
 */
class LoopManager(
    private val mirgaController: MirgaController,
    private val mirgaTrackingService: MirgaTrackingServiceType,
    private val musicalTimeSource: MusicalTimeSource,
    private val taskAppStateService: TaskAppStateServiceType,
    private val interactionsReader: InteractionsReader,
    private val interactionsWriter: InteractionsWriter,
    val systemTiming: SystemTiming,
    private val countInPlayer: LoopCountInPlayer,
    private val scope: CoroutineScope,
    private val voiceOverPlayer: PracticeLoopVoiceOverPlayerType? = null
) : Resettable {

    /**
     * Last pause state seen on the pause stream.
     */
    private var loopPaused: Boolean = false
    /**
     * Id returned by musicalTimeSource.executeAt for the pending loop-end wrap, kept so loop() can
     * replace it and loop-off can cancel it.
     */
    private var loopExecutionId: String? = null
    /**
     * Set when a pause arrives mid drop-in, so the next resume replays the drop-in even for a loop
     * without count-in; each resume event clears it.
     */
    private var dropInInterrupted: Boolean = false

    fun start() {
        // Jump requests emitted here reach the interactions writer; only the resume-outside-loop
        // case below uses it.
        val repositionSource = MutableSharedFlow<Double>()
        interactionsWriter.addJumpToPositionSource(repositionSource)
        interactionsWriter.addFeedbackOverlaysSource(resetFeedbackOverlaysFlow)
        interactionsWriter.addLoopWrappedSource(loopWrappedFlow)

        val pauseJob = interactionsReader.isPausedStream
            .onEach { event: PauseEvent ->
                if (event.isPaused) {
                    // A pause drops every pending drop-in step, so the drop-in has to be restarted
                    // on resume.
                    if (inDropIn) dropInInterrupted = true
                    cancelCountIn()
                }
                // Uses loopPaused before the update below, so this branch runs only on a
                // paused-to-playing change, not on repeated resume events.
                if (taskAppStateService.currentAppState.isLooping &&
                    loopPaused &&
                    !event.isPaused) {
                    currentLoopEvent?.let { loopEvent ->
                        if (loopEvent.isUsingCountIn || dropInInterrupted) {
                            // A short delay before the drop-in; the pending handle is listed so a
                            // new pause can cancel it.
                            dropInHandles += systemTiming.executor
                                .executeIn(0.01) { dropInToLoopStart(loopEvent) }
                        } else {
                            // Resuming outside the loop region jumps to the loop end.
                            val current = musicalTimeSource.positionAndTempo.referenceMusicalTime
                            // Example: loop 8.0 to 12.0, resumed at 5.0 emits a jump to 12.0;
                            // resuming at 10.0 emits nothing.
                            if (current < loopEvent.loopStartTime ||
                                current > loopEvent.loopStartTime + loopEvent.loopDuration) {
                                repositionSource.emit(loopEvent.loopStartTime + loopEvent.loopDuration)
                            }
                        }
                    }
                }
                if (!event.isPaused) dropInInterrupted = false
                // Must run after the resume check above, which needs the previous state.
                loopPaused = event.isPaused
            }.launchIn(scope)
        jobs.add(pauseJob)

        val loopJob = interactionsReader.loopStream
            .onEach { event: SetLoopEvent ->
                if (currentLoopEvent == event) {
                    SLog.d(TAG, "Ignoring same Loop Event!")
                    return@onEach
                }

                taskAppStateService.setLooping(event.isActive)

                if (event.isActive) {
                    // Tracking reports enabling only when no loop was active; switching from one
                    // active loop to another is not tracked again.
                    if (currentLoopEvent == null) {
                        mirgaTrackingService.trackSetEnabledLoopEvent(event)
                    }

                    taskAppStateService.setActiveLoopEnd(event.loopStartTime + event.loopDuration)
                    currentLoopEvent = event
                    // Counts wraps from zero for this loop; the count is reported when the loop is
                    // turned off.
                    loopCounter = 0
                    inDropIn = false

                    // With a count-in and playback running, the drop-in starts at once; otherwise
                    // only the wrap at the loop end is scheduled.
                    if (event.isUsingCountIn && !loopPaused) {
                        dropInHandles += systemTiming.executor
                            .executeIn(0.01) {
                                // Checked again at run time because the loop may have been turned
                                // off or replaced during the delay.
                                if (taskAppStateService.currentAppState.isLooping &&
                                    event == currentLoopEvent) {
                                    dropInToLoopStart(event)
                                }
                            }
                    } else {
                        loop()
                    }

                } else {
                    // Falls back to MANUAL when a disable arrives with no active loop.
                    val eventSource = currentLoopEvent?.source ?: SetLoopEvent.Source.MANUAL
                    mirgaTrackingService.trackSetDisabledLoopEvent(
                        loopCounter,
                        eventSource)
                    currentLoopEvent = null
                    inDropIn = false
                    taskAppStateService.setCountInWalkIn(null)
                    taskAppStateService.setActiveLoopEnd(null)
                    // Cancels the scheduled wrap so it cannot fire after the loop is off.
                    loopExecutionId?.let { musicalTimeSource.cancel(it) }
                    loopExecutionId = null

                    // Input processing may still be off from a drop-in; it is turned back on only
                    // if the app state allows it.
                    if (taskAppStateService.currentAppState.inputProcessingEnabled) {
                        mirgaController.setInputProcessing(true)
                    }
                }

            }.launchIn(scope)
        jobs.add(loopJob)

        val dragJob = interactionsReader.dragStartedStream.onEach {
            // Dragging during a drop-in drops the count-in and just schedules the next wrap.
            if (inDropIn) {
                cancelCountIn()
                loop()
            }
        }.launchIn(scope)
        jobs.add(dragJob)

        // Filters every jump: while looping and playing, a target outside the loop becomes the
        // loop end. Example: loop 8.0 to 12.0, a jump to 13.0 gives 12.0 and a jump to 10.0 stays
        // 10.0.
        interactionsWriter.addJumpToPositionPlugin { jumpTime: Double ->
            if (taskAppStateService.currentAppState.isLooping && !loopPaused) {
                currentLoopEvent?.let {
                    if (jumpTime < it.loopStartTime || jumpTime > it.loopStartTime + it.loopDuration) {
                        it.loopStartTime + it.loopDuration
                    } else {
                        jumpTime
                    }
                } ?: jumpTime
            } else {
                // When not looping or while paused, the jump passes unchanged and feedback
                // overlays are reset.
                scope.launch { resetFeedbackOverlaysFlow.emit(Unit) }
                jumpTime
            }
        }

    }

    /**
     * Schedules one wrap at the loop end; each wrap ends in a drop-in, whose last step calls
     * loop() again.
     */
    private fun loop() {
        val loopEvent: SetLoopEvent? = currentLoopEvent
        if (loopEvent == null || !taskAppStateService.currentAppState.isLooping) {
            return
        }

        val executionAt = loopEvent.loopStartTime + loopEvent.loopDuration

        // Only one wrap is kept pending; an earlier one is cancelled before a new one is set.
        loopExecutionId?.let { musicalTimeSource.cancel(it) }

        loopExecutionId = musicalTimeSource.executeAt(executionAt) {
                if (!taskAppStateService.currentAppState.isLooping) {
                    return@executeAt
                }

                // The callback captured loopEvent; if a newer loop has replaced it, this stale
                // wrap does nothing.
                if (loopEvent != currentLoopEvent) {
                    SLog.d(
                        TAG,
                        "Not the up to date Loop Event, old one referenced"
                    )
                    return@executeAt
                }

                // While paused, no wrap happens; the wrap is scheduled again at the same end time
                // and the drop-in on resume restarts the loop.
                if (loopPaused) {
                    loop()
                    return@executeAt
                }

                // Counts the wrap and signals it before the drop-in starts.
                loopCounter++
                loopWrappedFlow.tryEmit(Unit)
                dropInToLoopStart(loopEvent)
            }
    }

    private var loopCounter: Int = 0
    private var currentLoopEvent: SetLoopEvent? = null
    private var jobs: MutableList<Job> = mutableListOf()
    /**
     * Pending timed steps of a drop-in or resume; cancelCountIn cancels all of them.
     */
    private val dropInHandles: MutableList<ExecutionHandle> = mutableListOf()

    /**
     * Emitted on each drop-in start, on count-in end and on each unfiltered jump; registered as
     * the feedback overlays source.
     */
    internal val resetFeedbackOverlaysFlow = MutableSharedFlow<Unit>()
    /**
     * The one-slot buffer lets tryEmit succeed without suspending; if a slow collector leaves the
     * buffer full, tryEmit returns false and the signal is lost.
     */
    private val loopWrappedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * True from drop-in start until the count-in ends or is cancelled; it blocks duplicate
     * drop-ins and tells the pause and drag handlers a count-in is running.
     */
    private var inDropIn = false

    private fun dropInToLoopStart(loopEvent: SetLoopEvent) {
        if (inDropIn) {
            SLog.d(TAG, "Drop-in already in progress, ignoring duplicate trigger")
            return
        }
        // A paused drop-in is skipped; the resume handler starts it again.
        if (loopPaused) {
            SLog.i(TAG, "Drop-in skipped \u2014 trainer is paused; the next resume re-triggers it")
            return
        }
        inDropIn = true
        dropInHandles.clear()
        // Input stays off until playback reaches the loop start again.
        mirgaController.setInputProcessing(false)
        scope.launch { resetFeedbackOverlaysFlow.emit(Unit) }

        val countInWalkInMusicalTime = walkInStartTime(loopEvent)

        val currentTime = musicalTimeSource.systemTiming.now()
        // Puts the position at the walk-in time with tempo 0.0, where the later calls pass the
        // task tempo.
        val linearTime = MIRLinearMusicalTime(currentTime, countInWalkInMusicalTime, 0.0)
        mirgaController.setLinearMusicalTime(linearTime)
        dropInHandles += systemTiming.executor.executeIn(dropInTime) {
            if (!taskAppStateService.currentAppState.isLooping) {
                inDropIn = false
                taskAppStateService.setCountInWalkIn(null)
                return@executeIn
            }
            val pending = voiceOverPlayer?.remainingPlaybackTime ?: 0.0
            // Example: 9.5 s of voice over left gives a hold of 7.0 s; no voice-over player gives
            // 0.0 and no hold.
            val hold = pending.coerceAtMost(maxVoiceOverHold)
            if (hold > 0.0) {
                SLog.i(
                    TAG,
                    "Holding the loop count-in ${"%.2f".format(hold)}s for the voice over"
                )
                dropInHandles += systemTiming.executor.executeIn(hold) {
                    countInAndResume(loopEvent, countInWalkInMusicalTime)
                }
            } else {
                countInAndResume(loopEvent, countInWalkInMusicalTime)
            }
        }
    }

    /**
     * Last drop-in step. It plays the count-in if any, then after its length resumes at the task
     * tempo and schedules the next wrap.
     */
    private fun countInAndResume(loopEvent: SetLoopEvent, countInWalkInMusicalTime: Double) {
        if (!taskAppStateService.currentAppState.isLooping) {
            inDropIn = false
            taskAppStateService.setCountInWalkIn(null)
            return
        }
        val countInDuration =
            if (loopEvent.isUsingCountIn) {
                taskAppStateService.setCountInWalkIn(
                    TaskAppState.CountInWalkIn(
                        countInWalkInMusicalTime,
                        loopEvent.loopStartTime
                    )
                )
                // The returned duration, in seconds, is used as the delay below; the lambda gives
                // the player the looping-and-not-paused condition.
                countInPlayer.play(countInWalkInMusicalTime) {
                    taskAppStateService.currentAppState.isLooping && !loopPaused
                }
            } else {
                0.0
            }
        // Starts musical time running from the walk-in point at task tempo so the count-in leads
        // into the loop start.
        if (countInDuration > 0.0 && !loopPaused) {
            mirgaController.setLinearMusicalTime(
                MIRLinearMusicalTime(
                    musicalTimeSource.systemTiming.now(),
                    countInWalkInMusicalTime,
                    taskAppStateService.currentAppState.currentTaskTempo
                )
            )
        }

        // With no count-in the delay is 0.0, so resuming goes straight on.
        dropInHandles += systemTiming.executor.executeIn(countInDuration) {
            if (!taskAppStateService.currentAppState.isLooping) {
                inDropIn = false
                taskAppStateService.setCountInWalkIn(null)
                return@executeIn
            }

            // Clears the walk-in display even when paused; playback time is only reset when not
            // paused.
            taskAppStateService.setCountInWalkIn(null)
            if (!loopPaused) {
                val currentTime = musicalTimeSource.systemTiming.now()
                val currentMusicalTime =
                    musicalTimeSource.positionAndTempo.musicalTimeAt(currentTime)
                val linearTime = MIRLinearMusicalTime(
                    currentTime,
                    currentMusicalTime,
                    taskAppStateService.currentAppState.currentTaskTempo
                )
                scope.launch { resetFeedbackOverlaysFlow.emit(Unit) }
                mirgaController.setLinearMusicalTime(linearTime)
            }

            // Turns input back on when playback reaches the loop start, not at the end of the
            // count-in.
            musicalTimeSource.executeAt(loopEvent.loopStartTime) {
                if (taskAppStateService.currentAppState.inputProcessingEnabled) {
                    mirgaController.setInputProcessing(true)
                }
            }
            // Clears the flag before loop() so the next wrap can start a new drop-in.
            inDropIn = false
            loop()
        }
    }

    private fun walkInStartTime(loopEvent: SetLoopEvent): Double =
        if (loopEvent.isUsingCountIn)
            /**
             * Example: loop start 8.0 and count-in length 2.0 give a walk-in at 6.0.
             */
            loopEvent.loopStartTime - countInPlayer.getCountInMusicalLength()
        else
            loopEvent.loopStartTime

    private fun cancelCountIn() {
        dropInHandles.forEach { systemTiming.executor.cancel(it) }
        dropInHandles.clear()
        // Pending handles are always cancelled; the player, the tempo cues and the walk-in state
        // are reset only during a drop-in.
        if (!inDropIn) return
        countInPlayer.cancel()
        voiceOverPlayer?.stopTempoCues()
        taskAppStateService.setCountInWalkIn(null)
        inDropIn = false
    }

    /**
     * Stops any drop-in and cancels the three stream collectors started by start().
     */
    override fun reset() {
        cancelCountIn()
        jobs.forEach { it.cancel() }
    }

    private companion object Config {
        /**
         * Delay before a drop-in continues with the count-in.
         */
        const val dropInTime = 1.0

        /**
         * Upper limit for holding the count-in while a voice over is still playing.
         */
        const val maxVoiceOverHold = 7.0
    }
}
