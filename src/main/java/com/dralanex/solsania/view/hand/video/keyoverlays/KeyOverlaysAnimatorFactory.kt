/*
 * Builds key overlay views and the animator that drives them. It holds long-lived sources:
 * performance and interaction readers, the feedback config publisher, musical time and a coroutine
 * scope. Each create call combines these with the views, overlay state and event recorder supplied
 * by the caller to construct a KeyOverlaysAnimator. prepareView makes the view, and create wires
 * the streams into the animator.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import android.content.Context

import com.dralanex.solsania.R
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateReader
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class KeyOverlaysAnimatorFactory(
    val performanceReader: PerformanceReader,
    val interactionsReader: InteractionsReader,
    val taskFeedbackConfigPublisher: TaskFeedbackConfigPublisher,
    val musicalTimeSource: MusicalTimeSource,
    val playlist: PlaylistReader,
    val scope: CoroutineScope,
) {
    /**
     * This is a getter, so every access builds a new OverlayImages pointing at the expectation,
     * positive and negative drawables.
     */
    private val overlayImages: OverlayImages
        get() = OverlayImages(
            expectation = R.drawable.expectations,
            positive = R.drawable.positive,
            negative = R.drawable.negative,
        )

    /**
     * Builds a KeyOverlaysView from the given size, the overlay images and octavesCount, which is
     * passed through unchanged.
     */
    fun prepareView(size: Size, context: Context, octavesCount: Int):
            KeyOverlaysKeyCaptionsViewType {
        return KeyOverlaysView(size, overlayImages, octavesCount, context)
    }

    /**
     * pauseStream may be null and flyer defaults to null, and both are forwarded as they are. The
     * other streams are read from the readers and the publisher each time create is called.
     */
    fun create(
        keyOverlaysView: KeyOverlaysViewType,
        keyCaptionsView: KeyCaptionsViewType,
        keyOverlayStateReader: KeyOverlaysStateReader,
        keyOverlayStateWriter: KeyOverlaysStateWriter,
        eventRecorder: EventRecorderType,
        pauseStream: Flow<PauseEvent>?,
        flyer: ScheduledItem<FlyerPlayItem>? = null,
    ): KeyOverlaysAnimator {
        // Every animator built here shares the scope passed to the factory's constructor.
        return KeyOverlaysAnimator(
            feedbackConfigStream = taskFeedbackConfigPublisher.feedbackConfigStream,
            flyer = flyer,
            keyOverlaysView = keyOverlaysView,
            keyCaptionsView = keyCaptionsView,
            musicalTimeSource = musicalTimeSource,
            activeExpectationsStream = performanceReader.activeExpectationsStream,
            evaluatedExpectations = performanceReader.evaluatedExpectationsStream,
            noteFeedbackStream = performanceReader.noteFeedbackStream,
            pauseStream = pauseStream,
            resetKeyOverlaysStream = interactionsReader.resetFeedbackOverlaysStream,
            keyOverlayStateReader = keyOverlayStateReader,
            keyOverlayStateWriter = keyOverlayStateWriter,
            eventRecorder = eventRecorder,
            scope = scope,
        )
    }
}
