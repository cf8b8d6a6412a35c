/*
 * Tracks one scheduled activity and its tasks, and reports each lifecycle event as a key/value map
 * through the activityProgress callback. Three flows are collected in the given scope. The tempo
 * and metronome flows keep the current records up to date, and the evaluation flow counts fully
 * matched notes, which is what triggers the ACTIVITY_STARTED and TASK_STARTED events. The writer
 * methods create or mark the records and emit the completed, looped and video-step events, and
 * most of them first refresh the records from the task app state service. setActivityScheduled has
 * to come before setTaskScheduled, or no task record is made.
 */
package com.dralanex.solsania.service.activity.progress

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.mirga.ValueAtTime
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The flows start being collected as soon as an instance is built, and they keep running until
 * cleanUp cancels them.
 */
class Dralanex1ActivityProgressService(
    private val activityProgress: (Map<String, Any?>) -> Unit,
    evaluatedStream: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>,
    tempoStream: Flow<Double>,
    metronomeStream: Flow<Boolean>,
    private val taskAppStateService: TaskAppStateServiceType,
    scope: CoroutineScope
) : ActivityProgressWriter, ActivityProgressReader {

    companion object {
        /**
         * Multiplier that turns a tempo factor into a whole tempo: a factor of 1.2 gives 120, and
         * 0.955 gives 95 because toInt truncates.
         */
        const val referenceTempo = 100
    }

    /**
     * Holds the three collector jobs so that cleanUp can cancel them.
     */
    private val jobs: MutableList<Job> = mutableListOf()

    private var currentActivityInfo: ActivityProgressModel.CurrentActivityInfo? = null

    private var currentTaskInfo: ActivityProgressModel.CurrentTaskInfo? = null

    /**
     * Incremented before each task record is built, so the first task after reset gets index 1.
     * setActivityScheduled does not reset it; only reset does.
     */
    private var currentTaskIndex = 0

    init {
        // Tempo changes are written straight into both records, and no event is sent.
        tempoStream.onEach {
            val tempo = (it * referenceTempo).toInt()
            currentTaskInfo?.tempo = tempo
            currentActivityInfo?.tempo = tempo
        }.launchIn(scope).also { jobs.add(it) }

        metronomeStream.onEach {
            currentTaskInfo?.metronomeEnabled = it
            currentActivityInfo?.metronomeEnabled = it
        }.launchIn(scope).also { jobs.add(it) }

        // Only the evaluated list matters here, and the timestamp is ignored.
        evaluatedStream.onEach { it ->
            handleEvaluatedExpectations(it.value)
        }.launchIn(scope).also { jobs.add(it) }
    }

    override fun setActivityScheduled(id: String, directory: String, template: String?) {
        SLog.d(TAG, "+++ Setting activity scheduled (id: $id, directory: $directory, template: $template)")
        // Replaces any earlier activity record. currentTaskInfo still points at the old task, and
        // through it at the old activity, until the next setTaskScheduled.
        currentActivityInfo = ActivityProgressModel.CurrentActivityInfo(id, directory, template)
        updateCurrentActivityInfos()
    }

    override fun setActivityCompleted(id: String, metadata: Map<String, Any>?) {
        SLog.d(TAG, "+++ Setting activity completed (id: $id)")
        // Refreshing first makes the completed map carry the latest tempo and metronome state. If
        // no activity is set, nothing is sent.
        updateCurrentActivityInfos()
        currentActivityInfo?.let { currentActivityInfo ->
            currentActivityInfo.finished = true
            val values = currentActivityInfo.toMap(ActivityProgressModel.EventType.ACTIVITY_COMPLETED).toMutableMap()
            // Metadata entries overwrite any record keys that have the same name.
            metadata?.let { values.putAll(it) }
            activityProgress(values)
        }
    }

    override fun setTaskScheduled(segmentId: String, successThreshold: Double) {
        SLog.d(TAG, "+++ Setting task scheduled (segmentId: $segmentId, successThreshold: $successThreshold)")
        updateCurrentActivityInfos()
        // The index grows even when no activity exists, so a task logged as an error still uses up
        // an index.
        currentTaskIndex++
        currentActivityInfo?.also { currentActivityInfo ->
            currentActivityInfo.metronomeEnabled = taskAppStateService.currentAppState.isInfiniteMetronomeRunning
            // The new task record links to the activity record, and currentTaskTrackingContext
            // later reads the activity's id and template through that link.
            currentTaskInfo = ActivityProgressModel.CurrentTaskInfo(segmentId, currentTaskIndex, currentActivityInfo, successThreshold)
            updateCurrentActivityInfos()
        } ?: run {
            SLog.e(TAG, "No activity scheduled even though task is being scheduled!")
        }
    }

    override fun setTaskLooped(segmentId: String, successThreshold: Double) {
        updateCurrentActivityInfos()
        currentActivityInfo?.let { currentActivityInfo ->
            val currentTaskInfo = ActivityProgressModel.CurrentTaskInfo(segmentId, currentTaskIndex, currentActivityInfo, successThreshold)
            activityProgress(currentTaskInfo.toMap(ActivityProgressModel.EventType.TASK_LOOPED))
        } ?: run {
            SLog.e(TAG, "No activity scheduled even though task is being scheduled!")
        }
    }

    override fun setTaskCompleted(
        segmentId: String,
        success: Boolean,
        score: Double,
        playingMistakes: Map<ActivityProgressModel.PlayingMistake, Boolean>,
        metadata: Map<String, Any>?
    ) {
        SLog.d(
            TAG,
            "+++ Setting task completed (segmentId: $segmentId, success: $success, score: $score,  playingMistakes: ${playingMistakes?.map { "${it.key.value}, ${it.value}" }})"
        )
        updateCurrentActivityInfos()
        // Sent only when a task record exists. A second call for the same task sends the event
        // again.
        currentTaskInfo?.also { currentTaskInfo ->
            currentTaskInfo.finished = true
            activityProgress(currentTaskInfo.toMap(ActivityProgressModel.EventType.TASK_COMPLETED, success, score, playingMistakes, metadata))
        }
    }

    override fun setVideoStepCompleted() {
        SLog.d(TAG, "+++ Setting video step completed")
        // Swaps in a blank activity record without refreshing it, so tempo and metronome keep the
        // constructor's values. The previous activity record is discarded.
        currentActivityInfo = ActivityProgressModel.CurrentActivityInfo("", "", "")
        currentActivityInfo!!.finished = true
        activityProgress(currentActivityInfo!!.toMap(ActivityProgressModel.EventType.VIDEO_STEP_COMPLETED))
    }

    private fun handleEvaluatedExpectations(evaluatedExpectations: List<MIREvaluatedExpectation>) {
        val correctOnes = evaluatedExpectations.filter { it.perfectMatch }

        // A note counts only when every expectation matched perfectly. An empty list also counts,
        // because 0 equals 0.
        if (correctOnes.size == evaluatedExpectations.size) {
            currentTaskInfo?.let {
                it.positiveNotes++
            }
            currentActivityInfo?.let {
                it.positiveNotes++
            }
            currentActivityInfo?.let {
                // The count rises by one per call, so the check sees 3 once and the started event
                // is sent at most once per record. For example, three fully matched evaluations in
                // a row start both a fresh activity and a fresh task.
                if (!it.started && it.positiveNotes == 3) {
                    it.started = true
                    val values = it.toMap(ActivityProgressModel.EventType.ACTIVITY_STARTED)
                    activityProgress(values)
                }
            }
            currentTaskInfo?.let {
                if (!it.started && it.positiveNotes == 3) {
                    it.started = true
                    val values = it.toMap(ActivityProgressModel.EventType.TASK_STARTED)
                    activityProgress(values)
                }
            }
        }
    }

    override fun reset() {
        // Only the index is cleared, and the records and their counts stay as they are.
        currentTaskIndex = 0
    }

    private fun updateCurrentActivityInfos() {
        currentActivityInfo?.metronomeEnabled = taskAppStateService.currentAppState.isInfiniteMetronomeRunning
        currentTaskInfo?.metronomeEnabled = taskAppStateService.currentAppState.isInfiniteMetronomeRunning

        // For example, a factor of 0.8 gives 80.0, which both records store as 80.
        val tempo =
            (taskAppStateService.currentAppState.currentTempoFactor
                    * referenceTempo)

        currentActivityInfo?.tempo = tempo.toInt()
        currentTaskInfo?.tempo = tempo.toInt()
    }

    override fun isTaskStarted(): Boolean {
        return currentTaskInfo?.started ?: false
    }

    /**
     * Returns a map containing tracking context information for
     * the current task.
     *
     * The tracking context is a map that includes the following keys:
     * - SEGMENT_ID: the identifier of the activity segment.
     * - INDEX: the index of the task within the activity.
     * - ID: the identifier of the activity the task belongs to.
     * - TEMPLATE: the template of the activity, if available.
     * - TEMPO: the tempo information for the task.
     *
     * @return If a current task is set, a map containing tracking context
     *         information for the task. Otherwise, returns an empty map.
     */
    override fun currentTaskTrackingContext(): Map<String, Any> {
        // The inner return leaves the function directly with the filled map. The template key is
        // left out when the template is null.
        return currentTaskInfo?.let { taskInfo ->
            return mutableMapOf<String, Any>().also { values ->
                values[ActivityProgressModel.TaskInfo.SEGMENT_ID.value] = taskInfo.segmentId
                values[ActivityProgressModel.TaskInfo.INDEX.value] = taskInfo.index
                values[ActivityProgressModel.ActivityInfo.ID.value] = taskInfo.activity.id
                taskInfo.activity.template?.let {
                    values[ActivityProgressModel.ActivityInfo.TEMPLATE.value] = it
                }
                values[ActivityProgressModel.ActivityInfo.TEMPO.value] = taskInfo.tempo
            }
        } ?: return emptyMap()
    }

    override fun isActivityFinished(): Boolean {
        return currentActivityInfo?.finished ?: false
    }

    fun cleanUp() {
        // Cancels the collectors but does not clear the records or empty the list.
        jobs.forEach { it.cancel() }
    }
}
