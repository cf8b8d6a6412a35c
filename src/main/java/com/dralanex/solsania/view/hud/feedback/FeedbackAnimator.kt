/*
 * Turns a SummaryFeedback into a playable audio-visual animation and hands it to a feedback view.
 * handle picks a device-specific animation file and converts the audio entries into resource and
 * delay pairs. It then asks the factory for an animation and, if one is built, passes it with the
 * titles to the view's show.
 */
package com.dralanex.solsania.view.hud.feedback

import android.content.Context
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory

class FeedbackAnimator(
    val feedbackView: FeedbackViewType,
    private val feedbackStore: FeedbackStoreType,
    private val audioVisualAnimationFactory: AudioVisualAnimationFactory,
) {
    //todo find a better way for storing device specific feedback files, maybe pass animation resources in SummaryFeedback
    private val phoneSpecificResourceMapping = mutableMapOf<String, String>(
        "feedback_positive.json" to "feedback_positive_phone.json",
        "feedback_negative.json" to "feedback_negative_phone.json")

    fun handle(feedback: SummaryFeedback, withVoiceOver: Boolean = false, context: Context) {
        if(feedback.animationResource == null) {
            SLog.d(TAG, "No Feedback animation resource, skipping...")
            return
        }

        // Tablets use the resource as given, while phones swap, for example,
        // feedback_positive.json for feedback_positive_phone.json.
        val jsonResource: String = if(context.resources.getBoolean(R.bool.isTablet)) {
            feedback.animationResource
        } else {
            phoneSpecificResourceMapping[feedback.animationResource] ?: feedback.animationResource
        }

        // A missing delay becomes 0.0, and a null audio list becomes an empty list in the factory
        // call below.
        val audioResources = feedback.audioResources?.map { audioInfo ->
            audioInfo.resource to (audioInfo.delay ?: 0.0)
        }

        // A null result from the factory ends handling without touching the view, so nothing is
        // shown.
        val animation = audioVisualAnimationFactory.create(
            context,
            jsonResource,
            audioResources?.toMutableList() ?: mutableListOf(),
        ) ?: run {
            SLog.e(TAG, "Animation could not be created, skipping...")
            return
        }

        feedbackView.show(
            animation,
            withVoiceOver,
            feedback.titles?.toMap<String?, String?>()
        )
    }
}
