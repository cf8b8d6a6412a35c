/*
 * Drives the repetition indicator view from four flows. Step state clears the cached summary.
 * Summary feedback refills it. The feedback flag hides or shows the view. Each scheduled
 * repetition item sets the text and, through the musical time source, shows the view and may later
 * hide it. The feedback and summaryFeedback fields are shared between these collectors, so each
 * one reads what the others last stored. All collectors start in the given scope at construction,
 * and cleanUp cancels their jobs.
 */
package com.dralanex.solsania.view.hud.repetition.indicator

import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.SummaryFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TaskRepetitionAnimator(
    override val view: TaskRepetitionViewType,
    musicalTimeSource: MusicalTimeSource,
    summaryFeedbackStream: Flow<SummaryFeedback>,
    stepStateStream: Flow<StepState>,
    feedbackStream: Flow<Boolean>,
    taskRepetitionStream: Flow<ScheduledItem<TaskRepetitionPlayItem>>,
    scope: CoroutineScope,
) : TaskRepetitionAnimatorType {

    /**
     * Last feedback flag received; while it is true, a scheduled repetition updates the text but
     * does not show the view.
     */
    private var feedback: Boolean = false
    /**
     * Cleared on each TASK_STARTED, so a finished activity from an earlier task stops keeping the
     * view hidden.
     */
    private var summaryFeedback: SummaryFeedback? = null

    private val jobs: MutableList<Job> = mutableListOf()

    init {
        // hide view initially
        view.alpha = 0f
        jobs += stepStateStream
            .onEach { stepState ->
                // reset summary feedback on start of each task
                if (stepState == StepState.TASK_STARTED) {
                    summaryFeedback = null
                }
            }
            .launchIn(scope)
        jobs += summaryFeedbackStream
            .onEach { summaryFeedback = it }
            .launchIn(scope)
        // Each feedback value is paired with taskRepetitionStream through withLatestFrom, but only
        // the flag is used.
        jobs += feedbackStream
            .withLatestFrom(taskRepetitionStream) { f, s -> f to s }
            .onEach { (feedbackEnabled, _) ->
                feedback = feedbackEnabled
                when {
                    feedbackEnabled -> view.hide()
                    // Once the activity is finished, turning feedback off leaves the view as it is
                    // instead of showing it again.
                    summaryFeedback?.isActivityFinished == true -> Unit
                    else -> view.show()
                }
            }
            .launchIn(scope)
        jobs += taskRepetitionStream
            .onEach { tri ->
                musicalTimeSource.executeAt(tri.startAt, 0.0) {
                    view.setTaskRepetitionText(tri.item.text, tri.item.animated)
                    if (!feedback) view.show()
                }
                // A hide is scheduled only if the item has a duration and removeAtEndOfTask is
                // set; for example, startAt 8 with duration 4 hides the view at 12.
                tri.item.duration?.takeIf { tri.item.removeAtEndOfTask }?.let {
                    musicalTimeSource.executeAt(tri.startAt + it, 0.0) { view.hide() }
                }
            }
            .launchIn(scope)
    }

    fun cleanUp() {
        // The list is never cleared, so calling this again cancels the same jobs.
        jobs.forEach { it.cancel() }
    }
}
