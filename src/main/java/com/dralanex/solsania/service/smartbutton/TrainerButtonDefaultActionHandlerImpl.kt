/*
 * Turns a single press of the trainer button into one practice-loop action, chosen from state
 * gathered off several streams. The init block registers three shared flows as next, pause and
 * restart sources with the interactions writer. It then caches the latest pause state, summary
 * feedback and started activity in volatile fields. onSingleClick reads only those cached fields:
 * in a multiline activity it requests next; otherwise it toggles pause until the activity is
 * finished, and after that it follows the summary's default feedback button. Each emission runs in
 * a coroutine launched on the supplied scope, and each branch is reported to the optional tracker.
 */
package com.dralanex.solsania.service.smartbutton

import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.lessonfeedback.TempoStep
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.FeedbackButton
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.step.state.TempoAdjustmentDirection
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TrainerButtonDefaultActionHandlerImpl(
    stepStateReader: StepStateReader,
    interactionsReader: InteractionsReader,
    interactionsWriter: InteractionsWriter,
    activityStatusReader: ActivityStatusReader,
    private val taskAppStateService: TaskAppStateServiceType,
    private val contentL10n: ContentL10n,
    private val scope: CoroutineScope,
    private val practiceLoopTracking: PracticeLoopTrackingServiceType? = null,
) : TrainerButtonDefaultActionHandler {

    /**
     * These fields are written by collectors running on the scope and read on whatever thread
     * calls onSingleClick, so each one is volatile.
     */
    @Volatile
    private var currentActivity: QuincyActivity.ActivityType? = null

    @Volatile
    private var isPaused = false

    @Volatile
    private var latestSummaryFeedback: SummaryFeedback? = null

    /**
     * None of these flows replays a value, so an emit made while nothing collects the flow is
     * lost. The one-slot buffer lets an emit finish without waiting for a slow collector while
     * that slot is free.
     */
    private val nextFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val pauseFlow = MutableSharedFlow<PauseEvent>(extraBufferCapacity = 1)
    private val restartFlow = MutableSharedFlow<RestartEvent>(extraBufferCapacity = 1)
    private val _tempoRestartDirectionFlow =
        MutableSharedFlow<TempoAdjustmentDirection>(extraBufferCapacity = 1)
    /**
     * Lets listeners see which way the tempo was moved just before the matching restart is
     * emitted.
     */
    override val tempoRestartDirectionFlow: SharedFlow<TempoAdjustmentDirection> =
        _tempoRestartDirectionFlow.asSharedFlow()

    init {
        interactionsWriter.addNextSource(nextFlow.asSharedFlow())
        interactionsWriter.addPauseSource(pauseFlow.asSharedFlow())
        interactionsWriter.addRestartSource(restartFlow.asSharedFlow())

        // The pause toggle below depends on this mirror, so it must track the reader rather than
        // the handler's own emissions.
        interactionsReader.isPausedStream.onEach { event ->
            isPaused = event.isPaused
        }.launchIn(scope)

        stepStateReader.summaryFeedbackStream.onEach { feedback ->
            latestSummaryFeedback = feedback
        }.launchIn(scope)

        // Any restart drops the now-stale finished state, so a later press never
        // re-reads the feedback action from the previous round.
        interactionsReader.restartStream.onEach {
            latestSummaryFeedback = null
        }.launchIn(scope)

        activityStatusReader.getActivityStartedStream().onEach { activity ->
            currentActivity = activity
        }.launchIn(scope)
    }

    override fun onSingleClick() {
        val summary = latestSummaryFeedback
        SLog.i(
            TAG,
            "press: activity=$currentActivity, " +
                "finished=${summary?.isActivityFinished}, " +
                "action=${summary?.defaultAction}, " +
                "tempo=${summary?.tempoAdjustmentDirection}",
        )
        // A multiline activity skips the finished-screen logic entirely, so every press there
        // requests next.
        if (currentActivity == QuincyActivity.ActivityType.multiline) {
            track(PracticeLoopTrackingServiceType.ButtonAction.NEXT_MULTILINE_SCORE)
            scope.launch { nextFlow.emit(Unit) }
            return
        }
        handleFlyerOrVideoClick()
    }

    private fun handleFlyerOrVideoClick() {
        val summary = latestSummaryFeedback
        // A null summary means none has arrived yet or a restart cleared it, and is treated as
        // still running. For example, with isPaused false the press tracks PAUSE and asks for
        // PauseEvent(true, UI).
        if (summary == null || !summary.isActivityFinished) {
            track(
                if (isPaused) {
                    PracticeLoopTrackingServiceType.ButtonAction.PLAY
                } else {
                    PracticeLoopTrackingServiceType.ButtonAction.PAUSE
                },
            )
            scope.launch { pauseFlow.emit(PauseEvent(!isPaused, PauseEvent.PauseEventType.UI)) }
            return
        }

        // A summary with no default action behaves like NEXT.
        when (summary.defaultAction ?: FeedbackButton.NEXT) {
            FeedbackButton.NEXT -> {
                track(PracticeLoopTrackingServiceType.ButtonAction.FINISHED_SCREEN_NEXT)
                scope.launch { nextFlow.emit(Unit) }
            }
            FeedbackButton.RESTART -> {
                track(PracticeLoopTrackingServiceType.ButtonAction.FINISHED_SCREEN_RESTART)
                scope.launch { restartFlow.emit(RestartEvent.NO_CHANGE) }
            }
            FeedbackButton.FEEDBACK -> {
                track(PracticeLoopTrackingServiceType.ButtonAction.FINISHED_SCREEN_FEEDBACK)
                // Unlike RESTART, which emits NO_CHANGE, this branch emits RestartEvent(true).
                scope.launch { restartFlow.emit(RestartEvent(true)) }
            }
            FeedbackButton.TEMPO -> {
                handleTempoClick(summary)
            }
        }
    }

    /**
     * The steps run in order inside one coroutine: the new factor is stored, then the direction is
     * emitted, then the restart. Restart consumers therefore find the new factor already set. When
     * no direction can be found, nothing is changed and NO_ACTION is tracked.
     */
    private fun handleTempoClick(summary: SummaryFeedback) {
        scope.launch {
            val direction = instructedTempoDirection(summary)
            if (direction == null) {
                SLog.e(TAG, "Tempo screen without an inferable direction \u2014 leaving it to the on-screen UI")
                track(PracticeLoopTrackingServiceType.ButtonAction.NO_ACTION)
                return@launch
            }
            track(PracticeLoopTrackingServiceType.ButtonAction.FINISHED_SCREEN_TEMPO)
            val current = taskAppStateService.currentAppState.currentTempoFactor
            // The flag is true only for DECREASE, so INCREASE steps the factor the other way from
            // the current value.
            val next = TempoStep.adjusted(current, direction == TempoAdjustmentDirection.DECREASE)
            taskAppStateService.setTempoFactor(next)
            _tempoRestartDirectionFlow.emit(direction)
            restartFlow.emit(RestartEvent.NO_CHANGE)
        }
    }

    /**
     * Which way the press should nudge the tempo. A qualitative feedback sentence that
     * equals one of the localized tempo phrases decides; otherwise the summary's own
     * tempo direction is used.
     */
    private fun instructedTempoDirection(summary: SummaryFeedback): TempoAdjustmentDirection? {
        // When there is no activity feedback or no qualitative text, the summary's direction is
        // returned at once.
        val qualitative = taskAppStateService.currentAppState.activityFeedback?.qualitativeFeedback
            ?: return summary.tempoAdjustmentDirection

        // The match is exact string equality with the localized phrase, so any other wording falls
        // through to the summary's direction.
        if (qualitative == contentL10n.localize(SLOWER_TEMPO_PHRASE)) return TempoAdjustmentDirection.DECREASE
        if (qualitative == contentL10n.localize(FASTER_TEMPO_PHRASE)) return TempoAdjustmentDirection.INCREASE

        return summary.tempoAdjustmentDirection
    }

    private fun track(action: PracticeLoopTrackingServiceType.ButtonAction) {
        // When no tracker was injected, presses still act but nothing is recorded.
        practiceLoopTracking?.trackButtonPressed(action)
    }

    companion object {
        private const val TAG = "TrainerButtonDefaultActionHandler"

        // Localization keys of the tempo hint phrases.
        private const val SLOWER_TEMPO_PHRASE = "/l/feedback/select_slower_tempo_and_restart"
        private const val FASTER_TEMPO_PHRASE = "/l/feedback/select_faster_tempo_and_restart"
    }
}
