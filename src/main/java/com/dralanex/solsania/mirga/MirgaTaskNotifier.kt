/*
 * Forwards practice tasks and playback changes to a MirgaController, keeping it in step with the
 * app's musical time. The constructor subscribes to tempo, drag, jump and feedback flows in the
 * given scope, and each emission updates the controller's linear musical time, tempo or
 * input-processing flag. Jumps are joined with the latest pause state so a paused jump re-anchors
 * time with zero tempo. notify defers building and pushing a task until the task's start musical
 * time, then updates app state, tracking and recording before the push.
 */
package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRScheduledExpectation
import com.dralanex.mirga.wrapper.model.MIRTask
import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.recording.RecordingMetaDataKeys
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.service.tracking.MirgaTrackingService
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class MirgaTaskNotifier(
    private val musicalTimeSource: MusicalTimeSource,
    private val mirgaController: MirgaController,
    private val recordingService: RecordingServiceType,
    private val taskAppStateService: TaskAppStateService,
    private val scrolledScoreTrackingService: MirgaTrackingService,
    pauseStream: Flow<PauseEvent>,
    jumpToPositionStream: Flow<Double>,
    dragStartedStream: Flow<Unit>,
    feedbackSwitchStream: Flow<Boolean>,
    tempoStream: Flow<Double>,
    scope: CoroutineScope
) : TaskNotifier, PerformanceQuery {

    init {
        // The factor is stored first and currentTaskTempo is read back after it, so the controller
        // gets the tempo derived from the new factor; reading it earlier would push the previous
        // tempo.
        tempoStream.onEach { tempoFactor ->
            taskAppStateService.setTempoFactor(tempoFactor)
            val tempo = taskAppStateService.currentAppState.currentTaskTempo
            SLog.i(TAG, "Setting new tempo $tempo")
            mirgaController.setTempo(tempo)
            scrolledScoreTrackingService.trackSetTempoEvent(tempoFactor)
            recordingService.addRecordingMetaData(RecordingMetaDataKeys.TEMPO_FACTOR, tempoFactor, true)
        }.launchIn(scope)

        // On drag start, input processing is turned off and time is re-anchored at the current
        // position with tempo 0.0, so musical time stays frozen while the user drags.
        dragStartedStream.onEach {
            mirgaController.setInputProcessing(false)
            val systemDate = musicalTimeSource.systemTiming.now()
            val newMusicalTime = musicalTimeSource.positionAndTempo.musicalTimeAt(systemDate)
            val mTime = MIRLinearMusicalTime(
                referenceSystemTime = systemDate,
                referenceMusicalTime = newMusicalTime,
                tempo = 0.0
            )
            mirgaController.setLinearMusicalTime(mTime)
        }.launchIn(scope)

        // Until the first pause event arrives, treat playback as not paused
        jumpToPositionStream.withLatestFrom(
            pauseStream.onStart { emit(PauseEvent(false, PauseEvent.PauseEventType.UI)) },
            ::JumpToPositionStreamResult
        ).onEach {
            handleJumpToPositionStreamResult(it)
        }.launchIn(scope)

        // Each emission sets the controller's input-processing flag directly to the emitted value.
        feedbackSwitchStream.onEach {
            mirgaController.setInputProcessing(it)
        }.launchIn(scope)
    }

    /**
     * Re-anchors linear musical time at the current system time and the jump target. For example,
     * if paused, tempo is 0.0 and position holds at newMusicalTime. The tracked shift is relative
     * to the task start: a jump to 12.0 in a task starting at 8.0 logs 4.0. Input processing is
     * switched back on only when the app state has it enabled, undoing the drag-start disable.
     */
    private fun handleJumpToPositionStreamResult(result: JumpToPositionStreamResult) {
        val appState = taskAppStateService.currentAppState
        val baseTaskTempo = appState.currentTaskTempo
        val tempo = if (result.pauseEvent.isPaused) 0.0 else baseTaskTempo
        val date = musicalTimeSource.systemTiming.now()
        val mTime = MIRLinearMusicalTime(
            referenceSystemTime = date,
            referenceMusicalTime = result.newMusicalTime,
            tempo = tempo
        )
        SLog.i(TAG, "Setting new MT $mTime")
        mirgaController.setLinearMusicalTime(mTime)
        val shift = result.newMusicalTime - appState.taskStartTime
        scrolledScoreTrackingService.trackScrolledScoreEvent(shift)
        if (appState.inputProcessingEnabled) mirgaController.setInputProcessing(true)
    }

    /**
     * Tasks that only listen and do not play go down the disabled path instead.
     */
    override fun notify(task: Task, inputProcessingEnabled: Boolean, startTaskAtMusicalTime: Double) {
        if (!task.flyerItem.hasPlay && task.flyerItem.hasListen) {
            notifyAboutDisabledTask(startTaskAtMusicalTime)
            return
        }

        // startPlay is computed here only for the log line below.
        val startPlay = task.flyerItem.startPlay + startTaskAtMusicalTime
        SLog.i(
            TAG, "Mirga Task with type: ${task.type}, " +
                    "inputProcessing: $inputProcessingEnabled, " +
                    "startPlayTime: $startPlay " +
                    "will be pushed @ start time: $startTaskAtMusicalTime."
        )

        // All state changes and the push run inside executeAt at the task's start musical time,
        // not when notify is called.
        musicalTimeSource.executeAt(startTaskAtMusicalTime) {
            val scheduledExpectations = generateExpectations(task, startTaskAtMusicalTime)
            // For example, a start of 16.0 and a duration of 4.0 store a span of 16.0 to 20.0.
            taskAppStateService.setDuration(
                startTime = startTaskAtMusicalTime,
                endTime = startTaskAtMusicalTime + task.duration
            )
            scrolledScoreTrackingService.taskId = task.id
            recordingService.start(task)
            // taskMode is the ordinal of task.type, so reordering that enum's constants changes
            // the number the controller receives.
            val taskData = MIRTask(
                taskStartTime = startTaskAtMusicalTime,
                taskMode = task.type.ordinal,
                linearMusicalTime = musicalTimeSource.positionAndTempo,
                ignoreExpectationsOctave = task.expectationsItem?.ignoreOctave ?: false,
                inputProcessingEnabled = inputProcessingEnabled,
                expectations = ArrayList(scheduledExpectations),
                expectationsCount = scheduledExpectations.size
            )
            mirgaController.pushTask(taskData)
            SLog.i(TAG, "Mirga Task pushed: ${taskAppStateService.currentAppState})")
        }
    }

    /**
     * Flattens every non-null expectation list in the map into one list. All entries share one
     * reference time, flyerItem.startPlay + startingAt; for example, startPlay 2.0 at start 16.0
     * gives 18.0. Without an expectationsItem, the result is an empty list.
     */
    private fun generateExpectations(task: Task, startingAt: Double): ArrayList<MIRScheduledExpectation> {
        val scheduledExpectations = arrayListOf<MIRScheduledExpectation>()
        val playTaskItem = task.expectationsItem
        if (playTaskItem != null) {
            playTaskItem.expectations.values.filterNotNull().flatten().onEach { expectation ->
                val mirExpectation = MIRScheduledExpectation(
                    musicalReferenceTime = task.flyerItem.startPlay + startingAt,
                    expectation = expectation
                )
                scheduledExpectations.add(mirExpectation)
                SLog.i(TAG, "Mirga Task Expectations: $expectation")
            }
        } else {
            SLog.i(TAG, "Task without Expectations")
        }
        return scheduledExpectations
    }

    /**
     * At startingAt, pushes a DISABLED-mode task with no expectations and input processing off.
     * Unlike notify, it leaves the stored duration, tracking task id and recording untouched.
     */
    override fun notifyAboutDisabledTask(startingAt: Double) {
        SLog.i(TAG, "Mirga Disabled Task will be pushed @ start time: $startingAt")
        musicalTimeSource.executeAt(startingAt) {
            val taskData = MIRTask(
                taskStartTime = startingAt,
                taskMode = MIRTaskMode.DISABLED.ordinal,
                linearMusicalTime = musicalTimeSource.positionAndTempo,
                ignoreExpectationsOctave = false,
                inputProcessingEnabled = false,
                expectations = arrayListOf(),
                expectationsCount = 0
            )
            mirgaController.pushTask(taskData)
            SLog.i(TAG, "Mirga Task pushed: ${taskAppStateService.currentAppState}")
        }
    }

    override fun queryPerformanceData() {
        mirgaController.queryPerformanceData()
    }

    /**
     * Pairs a jump target with the pause event that was latest when the jump arrived.
     */
    private class JumpToPositionStreamResult(
        val newMusicalTime: Double,
        val pauseEvent: PauseEvent
    )
}
