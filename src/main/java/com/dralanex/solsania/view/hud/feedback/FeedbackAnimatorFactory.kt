/*
 * Builds a FeedbackAnimator for a given view, supplying the animation factory and feedback store
 * this factory was constructed with, so callers only provide the view.
 */
package com.dralanex.solsania.view.hud.feedback

import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory

class FeedbackAnimatorFactory(
    val audioVisualAnimationFactory: AudioVisualAnimationFactory,
    private val feedbackStore: FeedbackStore
) {
    fun create(feedbackView: FeedbackViewType): FeedbackAnimator {
        return FeedbackAnimator(
            feedbackView,
            feedbackStore,
            audioVisualAnimationFactory
        )
    }
}
