/*
 * Drives a bars scene from two flows: each scheduled flyer item, paired with the feedback config,
 * becomes timed callbacks on the musical time source that show, hide, activate or deactivate the
 * listen, play and no-feedback bars, while evaluated expectations combined with the config feed
 * note feedback. Both collections start in the given scope as soon as the object is constructed.
 * detach turns every later scene call into a no-op, and finish stops both jobs.
 */
package com.dralanex.solsania.view.bars.animator

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.solsania.errors.GenericException
import com.dralanex.solsania.extension.filteredWith
import com.dralanex.solsania.extension.mostConfidentMatch
import com.dralanex.solsania.extension.mostConfidentNonMatch
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.mirga.ValueAtTime
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.bars.BarsScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BarsAnimator(
    private var barsScene: BarsScene?,
    private val musicalTimeSource: MusicalTimeSource,
    feedbackConfigStream: Flow<TaskFeedbackConfig>,
    flyerStream: Flow<ScheduledItem<FlyerPlayItem>>,
    evaluatedExpectations: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>,
    private val scope: CoroutineScope,
) {
    /**
     * Passed as the offset only for the steps that hide a bar or activate the play bar, never for
     * listen activation or the end-of-window callbacks.
     */
    private val animationOffset = -1.0

    /**
     * Only flyer emissions trigger scheduling, so a config change alone schedules nothing; each
     * item is paired with the config value most recently seen.
     */
    private val flyerStreamJob = flyerStream
        .withLatestFrom(feedbackConfigStream, ::Pair)
        .onEach { (item, feedbackConfig) ->
            schedule(
                item = item,
                playbarFeedback = feedbackConfig.playbarFeedback
            )
        }
        .launchIn(scope)

    /**
     * Callbacks already queued and later emissions still run but reach no scene, because every
     * scene call goes through a safe call; the jobs keep running until finish.
     */
    fun detach() {
        barsScene = null
    }

    private fun schedule(
        item: ScheduledItem<FlyerPlayItem>,
        playbarFeedback: Boolean,
    ) {
        // Branch order matters: with playbarFeedback false, any item with play takes the first
        // branch even if it also has listen, while a listen-only item still reaches the
        // listen-only branch.
        when {
            item.item.hasPlay && !playbarFeedback -> {
                setupNoFeedbackStep(item)
            }

            item.item.hasPlay && item.item.hasListen -> {
                setupListenStep(item)
                setupPlayStep(item)
            }

            item.item.hasPlay -> {
                setupPlayOnlyStep(item)
            }

            item.item.hasListen -> {
                setupListenOnlyStep(item)
            }

            else -> {
                // An item with neither play nor listen is only logged, and nothing is scheduled
                // for it.
                SLog.e(
                    TAG,
                    GenericException("Undefined state for item: $item")
                )
            }
        }
    }

    private fun setupNoFeedbackStep(
        item: ScheduledItem<FlyerPlayItem>,
    ) {
        // These run immediately at scheduling time, not at startAt.
        barsScene?.deactivateListenBar()
        barsScene?.deactivatePlayBar()

        musicalTimeSource.executeAt(
            position = item.startAt
        ) {
            barsScene?.activateNoFeedbackBar()
        }

        // Example: startAt 8, startPlay 4, duration 4 shows the bar at 8 and hides it at 16.
        musicalTimeSource.executeAt(
            position = item.startAt + item.item.startPlay + item.item.duration
        ) {
            barsScene?.hideNoFeedbackBar()
        }
    }

    private fun setupListenStep(
        item: ScheduledItem<FlyerPlayItem>,
    ) {
        // Activating listen also turns the play bar off at the same position.
        musicalTimeSource.executeAt(
            position = item.startAt
        ) {
            barsScene?.activateListenBar()
            barsScene?.deactivatePlayBar()
        }

        // The listen window ends at startAt + startListen + duration.
        musicalTimeSource.executeAt(
            position = item.startAt + item.item.startListen + item.item.duration
        ) {
            barsScene?.deactivateListenBar()
        }
    }

    private fun setupListenOnlyStep(
        item: ScheduledItem<FlyerPlayItem>,
    ) {
        musicalTimeSource.executeAt(
            position = item.startAt,
            offset = animationOffset,
        ) {
            barsScene?.hidePlayBar()
        }

        setupListenStep(
            item = item,
        )
    }

    /**
     * No matching deactivation is scheduled here; the play bar stays active until another step
     * changes it.
     */
    private fun setupPlayStep(
        item: ScheduledItem<FlyerPlayItem>,
    ) {
        musicalTimeSource.executeAt(
            position = item.startAt + item.item.startPlay,
            offset = animationOffset,
        ) {
            barsScene?.activatePlayBar()
        }
    }

    private fun setupPlayOnlyStep(
        item: ScheduledItem<FlyerPlayItem>,
    ) {
        musicalTimeSource.executeAt(
            position = item.startAt,
            offset = animationOffset,
        ) {
            barsScene?.hideListenBar()
            barsScene?.activatePlayBar()
        }
    }

    /**
     * combine reruns on emissions from either flow, so a config change reapplies feedback to the
     * latest evaluated list, filtered to the play-bar element.
     */
    private val expectationsJob = evaluatedExpectations
        .combine(feedbackConfigStream, ::Pair)
        .onEach { (evaluatedExpectations, feedbackConfig) ->
            val filteredEvaluations = evaluatedExpectations.value.filteredWith(
                feedbackConfig,
                TaskFeedbackElement.PLAY_BAR
            )

            // At most one positive and one negative feedback per emission; a null result skips
            // that call.
            filteredEvaluations
                .mostConfidentMatch
                ?.also {
                    barsScene?.showNotePositiveFeedback(it)
                }

            filteredEvaluations
                .mostConfidentNonMatch
                ?.also {
                    barsScene?.showNoteNegativeFeedback(it)
                }
        }
        .launchIn(scope)

    fun finish() {
        // Runs asynchronously, so finish returns before the jobs stop; the flyer job is fully
        // joined before the expectations job is cancelled.
        scope.launch {
            flyerStreamJob.cancelAndJoin()
            expectationsJob.cancelAndJoin()
        }
    }
}
