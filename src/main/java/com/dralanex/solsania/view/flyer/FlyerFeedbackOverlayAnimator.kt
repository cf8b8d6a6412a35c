/*
 * Shows and clears feedback overlays on the flyer by reacting to coroutine flows. Evaluated
 * expectations add an overlay at a flyer x position. Playback jumps, resumes and reset requests
 * remove overlays using the x position of a musical time. The loop and drag collectors only record
 * state in loopEvent and dragStarted, which addOverlay and the reset handler read later. Every
 * collector is launched in init on the given scope, and its Job is kept so that cleanUp can cancel
 * them all together.
 */
package com.dralanex.solsania.view.flyer

import android.util.Log
import android.view.View
import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.filteredWith
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.mirga.ValueAtTime
import com.dralanex.solsania.model.interactions.DragEvent
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.view.flyer.svg.FlyerOverlayPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class FlyerFeedbackOverlayAnimator(
    feedbackConfigStream: Flow<TaskFeedbackConfig>,
    val flyingObject: FlyerOverlayPresenter,
    val scaleModel: FlyerScaleModel,
    val musicalTimeSource: MusicalTimeSource,
    val interactionsReader: InteractionsReader,
    overlayStateReader: FlyerFeedbackOverlayStateReaderType,
    val overlayStateWriter: FlyerFeedbackOverlayStateWriterType,
    val performanceReader: PerformanceReader,
    val scope: CoroutineScope,
) {
    /**
     * Set true when a drag starts and cleared only by a drag event in the ENDED state; while it is
     * true, reset requests remove nothing.
     */
    private var dragStarted = false
    /**
     * Most recent loop setting; while it is null, addOverlay never skips an overlay.
     */
    private var loopEvent: SetLoopEvent? = null

    private val jobs = mutableListOf<Job>()

    private companion object {
        // Duration passed to the presenter for every overlay view, in whatever unit addOverlay on
        // the presenter uses.
        const val animationDuration = 0.1
    }

    init {
        val pausedStream = interactionsReader.isPausedStream
        jobs += overlayStateReader.overlayViewStream.onEach { flyingObject.addOverlay(view = it, duration = animationDuration) }
            .launchIn(scope)

        jobs += interactionsReader.loopStream.onEach {
            loopEvent = it
        }.launchIn(scope)

        // Until the first pause event arrives, playback is treated as not paused.
        jobs += interactionsReader.jumpToPositionStream
            .withLatestFrom(
                pausedStream.onStart { emit(PauseEvent(false, PauseEvent.PauseEventType.UI)) }) { musicalTime, pauseEvent ->
                musicalTime to pauseEvent
            }
            .onEach { (musicalTime, pauseEvent) ->
                if (pauseEvent.isPaused) return@onEach
                removeOverlays(musicalTime)
            }
            .launchIn(scope)

        jobs += pausedStream
            .onEach { pauseEvent ->
                if (pauseEvent.isPaused) return@onEach
                // A resume has no stored position, so the current musical time sets the removal
                // threshold; pause events are ignored.
                removeOverlays(musicalTime = currentMusicalTime())
            }
            .launchIn(scope)

        jobs += interactionsReader.dragStream
            .onEach {
                if (it.state == DragEvent.DragEventState.ENDED) {
                    dragStarted = false
                }
            }.launchIn(scope)

        jobs += interactionsReader.dragStartedStream.onEach {
            dragStarted = true
        }.launchIn(scope)

        jobs += interactionsReader.resetFeedbackOverlaysStream
            .withLatestFrom(
                pausedStream.onStart { emit(PauseEvent(false, PauseEvent.PauseEventType.UI)) }) { _, pauseEvent ->
                pauseEvent
            }
            .onEach {
                // A reset that arrives during a drag or while paused is dropped and is not applied
                // later.
                if (dragStarted || it.isPaused) return@onEach
                removeOverlays(musicalTime = currentMusicalTime())
            }
            .launchIn(scope)

        // Each batch of evaluations is paired with the most recent feedback config, so config
        // changes take effect with the next batch.
        jobs += performanceReader.evaluatedExpectationsStream.withLatestFrom(feedbackConfigStream) { expectations, feedbackConfig ->
            expectations to feedbackConfig
        }
            .onEach { (expectations, feedbackConfig) ->
                val filteredExpectations = expectations.value.filteredWith(feedbackConfig, TaskFeedbackElement.FLYER_FEEDBACK)
                if (filteredExpectations.isEmpty()) return@onEach
                // Only the first evaluated expectation in the filtered list for flyer feedback gets
                // an overlay, and only when that list is non-empty.
                filteredExpectations.firstOrNull()?.let {
                    // Ids are the expectation time as text, so a second expectation at the same
                    // time is not added while the first overlay exists.
                    if (!overlayStateWriter.hasOverlay(overlayId(it.expectation))) {
                        addOverlay(it.expectation, it.perfectMatch)
                    }
                }
            }.launchIn(scope)
    }

    private fun addOverlay(
        expectation: MIRExpectation,
        isMatch: Boolean,
    ) {
        // Example: time 480 with startXTicks 120 gives overlayTime 600, and with tickDeltaX 0.5
        // the x position is 300.
        val overlayTime = expectation.time + scaleModel.startXTicks
        val flyerXPosition = (scaleModel.tickDeltaX * overlayTime).toFloat()
        val overlayId = overlayId(expectation)

        loopEvent?.let {
            // Example: with an active loop, loopStartTime 1000 and flyerStartTicks 200, any
            // overlayTime of 800 or less is skipped.
            if (it.isActive && overlayTime <= it.loopStartTime - scaleModel.flyerStartTicks) {
                Log.d(TAG, "Skip adding an Overlay")
                return
            }
        }

        overlayStateWriter.addOverlay(
            xPos = flyerXPosition,
            id = overlayId,
            isMatch = isMatch,
        )
    }

    private fun removeOverlays(musicalTime: Double) {
        // Musical time becomes flyer x multiplied by imageScale; the writer decides which overlays
        // fall on which side of this trigger.
        val xPositionTrigger = (scaleModel.ticksToFlyerX(musicalTime) * scaleModel.imageScale).toFloat()
        overlayStateWriter.removeOverlays(xPositionTrigger)
    }

    private fun overlayId(expectation: MIRExpectation) = expectation.time.toString()

    private fun currentMusicalTime(): Double {
        // Reads the musical position at the system's current time from the position-and-tempo
        // mapping.
        return musicalTimeSource.positionAndTempo.musicalTimeAt(musicalTimeSource.systemTiming.now())
    }

    fun cleanUp() {
        // Stops every collector started in init, so after this call flow events no longer add or
        // remove overlays.
        jobs.forEach { it.cancel() }
    }
}
