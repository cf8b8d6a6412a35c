/*
 * Turns score, tempo and loop interactions into tracking events tagged with the current taskId and
 * sends them to the injected TrackingService. Each event is sent only while taskId is set; when it
 * is null, the event is dropped and an error is logged. Tempo and loop events read
 * taskAppStateService at call time, for the metronome flag and for the task start time. Loop
 * events from the PRACTICE source are never sent here: enable and disable events are ignored, and
 * change events go to practiceLoopTracking instead.
 */
package com.dralanex.solsania.service.tracking

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.logger.SLog

class MirgaTrackingService(
    private val trackingService: TrackingService,
    private val taskAppStateService: TaskAppStateServiceType,
    private val practiceLoopTracking: PracticeLoopTrackingServiceType? = null,
) : MirgaTrackingServiceType {
    /**
     * Must be assigned before any track call. It is read on every call, so changing it retargets
     * all later events.
     */
    override var taskId: String? = null

    override fun trackScrolledScoreEvent(musicalTime: Double) {
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Mirga.SCROLLED_SCORE.value,
                mapOf(
                    Tracking.Info.Mirga.SCORE_POSITION.value to musicalTime,
                    Tracking.Info.Mirga.TASK_ID.value to taskId
                )
            )
        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    /**
     * Sends the same SCROLLED_SCORE key as trackScrolledScoreEvent, but with a score position of
     * -1 in place of a musical time.
     */
    override fun trackScrolledBeyondLowerInterval() {
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Mirga.SCROLLED_SCORE.value,
                mapOf(
                    Tracking.Info.Mirga.SCORE_POSITION.value to -1,
                    Tracking.Info.Mirga.TASK_ID.value to taskId
                )
            )
        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    /**
     * The tempo is sent multiplied by 100, so 1.25 becomes 125.0. It is sent together with whether
     * the infinite metronome is running at this moment.
     */
    override fun trackSetTempoEvent(selectedTempo: Double) {
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Mirga.SET_TEMPO.value,
                mapOf(
                    Tracking.Info.Mirga.SELECTED_TEMPO.value to selectedTempo * 100,
                    Tracking.Info.Mirga.TASK_ID.value to taskId,
                    Tracking.Info.Metronome.METRONOME_ENABLED.value to taskAppStateService.currentAppState.isInfiniteMetronomeRunning
                )
            )

        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    override fun trackSetEnabledLoopEvent(loopEvent: SetLoopEvent) {
        // Practice-sourced loops return before the taskId check, so they are dropped without any
        // error log.
        if (loopEvent.source == SetLoopEvent.Source.PRACTICE) return
        // The loop start is sent relative to the task start: a loopStartTime of 12.5 with a
        // taskStartTime of 2.5 is sent as 10.0.
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Loop.ENABLED_LOOP.value,
                mapOf(
                    Tracking.Info.Mirga.TASK_ID.value to taskId,
                    Tracking.Info.Loop.LOOP_START_TIME.value to (loopEvent.loopStartTime - taskStartTime),
                    Tracking.Info.Loop.LOOP_DURATION.value to loopEvent.loopDuration
                )
            )
        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    override fun trackSetDisabledLoopEvent(numberOfLoops: Int, source: SetLoopEvent.Source) {
        // The interface defaults the source to MANUAL, and only PRACTICE is filtered out.
        if (source == SetLoopEvent.Source.PRACTICE) return
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Loop.DISABLED_LOOP.value,
                mapOf(
                    Tracking.Info.Mirga.TASK_ID.value to taskId,
                    Tracking.Info.Loop.NUMBER_OF_LOOPS.value to numberOfLoops
                )
            )
        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    override fun trackSetChangedLoopEvent(loopEvent: SetLoopEvent) {
        // Practice changes are handed to practiceLoopTracking, and they are silently dropped when
        // it was not supplied.
        if (loopEvent.source == SetLoopEvent.Source.PRACTICE) {
            practiceLoopTracking?.trackChanged(loopEvent)
            return
        }
        taskId?.let { taskId ->
            trackingService.trackEvent(
                Tracking.Keys.Loop.CHANGED_LOOP.value,
                mapOf(
                    Tracking.Info.Mirga.TASK_ID.value to taskId,
                    Tracking.Info.Loop.LOOP_START_TIME.value to (loopEvent.loopStartTime - taskStartTime),
                    Tracking.Info.Loop.LOOP_DURATION.value to loopEvent.loopDuration
                )
            )
        } ?: run {
            SLog.e(this.TAG, "No task ID available")
        }
    }

    /**
     * This value is read anew on each access, so it reflects the app state at the moment an event
     * is built.
     */
    private val taskStartTime: Double
        get() = taskAppStateService.currentAppState.taskStartTime
}
