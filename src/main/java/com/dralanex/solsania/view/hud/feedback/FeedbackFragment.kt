/*
 * Plays a feedback animation passed in the fragment's arguments and reports completion through the
 * fragment result API. newInstance stores the feedback, the voice-over flag and the request code
 * in a Bundle. onViewCreated wires up the Lottie view and text delegate, then passes the feedback
 * to a FeedbackAnimator, which calls back into show. When the animation finishes, an empty Bundle
 * is sent as the result under the request code, so the listener must register for that same key.
 */
package com.dralanex.solsania.view.hud.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.airbnb.lottie.LottieAnimationView
import com.dralanex.solsania.databinding.FragmentFeedbackBinding
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimation
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import org.koin.android.ext.android.inject

class FeedbackFragment: Fragment(), FeedbackViewType {
    companion object {
        private const val FEEDBACK_KEY = "feedback"
        private const val VOICE_OVER_KEY = "withVoiceOver"
        private const val REQUEST_CODE_KEY = "requestCode"

        const val RESULT_FINISHED = 1

        /**
         * Arguments travel in a Bundle so they survive fragment recreation, which is why
         * SummaryFeedback must be Parcelable for putParcelable.
         */
        fun newInstance(
            feedback: SummaryFeedback,
            requestCode: String,
            withVoiceOver: Boolean = false
        ): FeedbackFragment {
            val f = FeedbackFragment()
            val arguments = Bundle()
            arguments.putParcelable(FEEDBACK_KEY, feedback)
            arguments.putBoolean(VOICE_OVER_KEY, withVoiceOver)
            arguments.putString(REQUEST_CODE_KEY, requestCode)
            f.arguments = arguments
            return f
        }
    }

    private val audioVisualAnimationFactory: AudioVisualAnimationFactory by inject()
    private val feedbackStore: FeedbackStore by inject()

    private lateinit var binding: FragmentFeedbackBinding
    private lateinit var textDelegate: FeedbackViewTextProvider
    private lateinit var animationView: LottieAnimationView
    private lateinit var animator: FeedbackAnimator
    private var currentAnimation: AudioVisualAnimation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeedbackBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // configure must run first, because processFeedback uses animator and show needs
        // textDelegate and animationView, all of which are lateinit and set only in configure.
        configure()
        processFeedback()
    }


    // region Implementation of FeedbackViewType

    override fun show(
        animation: AudioVisualAnimation,
        withVoiceOver: Boolean,
        titles: Map<String?, String?>?
    ) {
        // Titles are set before playback so the view's text delegate already has them when the
        // animation starts.
        textDelegate.titles = titles

        currentAnimation = animation.apply {
            setFinishedCallback {
                // No result is sent if the request code was never put into the arguments.
                arguments?.getString(REQUEST_CODE_KEY)?.let {
                    setFragmentResult(it, Bundle.EMPTY)
                }
            }
        }

        currentAnimation?.playIn(animationView)
    }

    override fun pauseAnimation() {
        currentAnimation?.pause(animationView)
    }

    override fun resumeAnimation() {
        currentAnimation?.resume(animationView)
    }

    override fun stopAnimation() {
        currentAnimation?.stop(animationView)
        // Clearing the reference turns later pause and resume calls into no-ops until show runs
        // again.
        currentAnimation = null
    }

    // endregion


    private fun configure() {
        animationView = binding.lottieAnimationView
        textDelegate = FeedbackViewTextProvider(
            titles = null,
            animationView = animationView
        )
        animationView.setTextDelegate(textDelegate)
        animator = FeedbackAnimatorFactory(audioVisualAnimationFactory, feedbackStore)
            .create(this)
    }

    private fun processFeedback() {
        val feedback: SummaryFeedback? = arguments?.getParcelable(FEEDBACK_KEY)
        feedback?.let {
            // The feedback is non-null here, so the arguments exist, and a missing voice-over key
            // reads as false.
            val withVoiceOver = arguments?.getBoolean(VOICE_OVER_KEY) ?: return
            animator.handle(feedback, withVoiceOver, requireContext())
        }
    }

}
