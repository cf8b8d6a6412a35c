/*
 * Builds the feedback overlay animator for one flyer presenter. It combines dependencies held for
 * the factory's lifetime with the presenter, scale model and context passed to each create call.
 * Each call makes a fresh overlay state, so feedback views are never shared between animators. The
 * factory's one coroutine scope runs both the state's view emissions and the animator.
 */
package com.dralanex.solsania.view.flyer

import android.content.Context
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.flyer.svg.FlyerOverlayPresenter
import kotlinx.coroutines.CoroutineScope

class FlyerFeedbackAnimatorFactory(
    private val musicalTimeSource: MusicalTimeSource,
    private val interactionsReader: InteractionsReader,
    private val taskFeedbackConfigPublisher: TaskFeedbackConfigPublisher,
    private val performanceReader: PerformanceReader,
    private val scope: CoroutineScope,
) {

    fun create(
        presenter: FlyerOverlayPresenter,
        scaleModel: FlyerScaleModel,
        context: Context
    ): FlyerFeedbackOverlayAnimator {
        // The state gets the scale model's image scale at creation time, so a later change to the
        // scale is not seen by this state.
        val feedbackOverlayState = FlyerFeedbackOverlayState(scaleModel.imageScale.toFloat(), context, scope)
        // The same state object is passed as both reader and writer, so overlays the animator adds
        // come back out on the stream it reads.
        return FlyerFeedbackOverlayAnimator(
            feedbackConfigStream = taskFeedbackConfigPublisher.feedbackConfigStream,
            flyingObject = presenter,
            scaleModel = scaleModel,
            musicalTimeSource = musicalTimeSource,
            interactionsReader = interactionsReader,
            overlayStateReader = feedbackOverlayState,
            overlayStateWriter = feedbackOverlayState,
            performanceReader = performanceReader,
            scope = scope,
        )
    }
}
