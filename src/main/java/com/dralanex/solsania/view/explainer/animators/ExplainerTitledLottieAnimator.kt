/*
 * Plays a Lottie animation over a title label inside a given parent, fades the label, lowers a
 * soundtrack and then reports completion. Construction inflates the layout, sets the title and
 * attaches it to the parent straight away. start builds the animation through the factory,
 * schedules the soundtrack volume drop and the label fade for the same offset after the call, and
 * plays the Lottie view. The Lottie end callback removes the views and reports success. A
 * collector launched in the given scope pauses and resumes both the Lottie view and the label fade
 * as PauseEvents arrive.
 */
package com.dralanex.solsania.view.explainer.animators

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dralanex.solsania.databinding.ViewLottieAnimationBinding
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.FeedbackPathResolver
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExplainerTitledLottieAnimator(
    superView: ViewGroup,
    title: String,
    private val lottieAnimationResource: String,
    private val audioTrackItemController: AudioTrackItemControllerWriter,
    private val musicalTimeSource: MusicalTimeSource,
    private val soundtrackItem: ScheduledItem<AudioTrackPlayItem>,
    private val audioVisualAnimationFactory: AudioVisualAnimationFactory,
    private val pausedStream: Flow<PauseEvent>,
    private val scope: CoroutineScope,
) : ExplainerAnimatorType {

    /**
     * Inflated without a parent; init attaches the root to superView, so nothing appears until the
     * object is built.
     */
    private val binding: ViewLottieAnimationBinding =
        ViewLottieAnimationBinding.inflate(LayoutInflater.from(superView.context))

    private val animationView: LottieAnimationView = binding.lottieAnimation

    private val textLabel: TextView = binding.lottieText

    /**
     * The title is visible from construction onward, before start is called.
     */
    init {
        textLabel.text = title
        superView.addView(binding.root)
    }

    /**
     * Kept in a field so the pause collector can reach the fade; it stays null until start runs.
     */
    private var labelFadeOutAnimation: ObjectAnimator? = null

    /**
     * Completion is called only from onAnimationEnd and only with success; a cancelled Lottie
     * animation just logs.
     */
    override fun start(completion: (Result<Unit>) -> Unit) {
        val animation =
            audioVisualAnimationFactory.create(
                FeedbackPathResolver.getAnimation(
                    animationView.context,
                    lottieAnimationResource
                )
            )

        // Views are removed before completion runs, so the caller finds the parent already
        // emptied.
        val finishedCallback = {
            cleanupViews()
            completion(Result.success(Unit))
        }

        // The target is converted from system time to a musical time, so the volume change runs on
        // the musical clock: with a delay of 3.0, the soundtrack starts sliding to 0.25 over 0.7
        // at the same moment the label starts fading.
        musicalTimeSource.executeAt(
            musicalTimeSource.positionAndTempo.musicalTimeAt(
                musicalTimeSource.systemTiming.now() + labelFadeAnimationDelay
            )
        ) {
            audioTrackItemController.setVolume(
                soundtrackItem,
                soundtrackFadeOutLevel,
                soundtrackFadeOutDuration
            )
        }

        // Alpha goes from 1 to 0 after the same 3.0 delay, so the title stays fully visible and
        // then disappears over 0.3.
        val labelFade = ObjectAnimator.ofFloat(textLabel, View.ALPHA, 1f, 0f).apply {
            startDelay = labelFadeAnimationDelay.toMillis()
            duration = labelFadeAnimationDuration.toMillis()
        }

        labelFade.start()
        labelFadeOutAnimation = labelFade

        animationView.setAnimation(animation)
        // Only the end event drives completion; start, cancel and repeat are just logged.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                SLog.d(this.TAG, "Lottie Animation:start")
            }

            override fun onAnimationEnd(animation: Animator) {
                finishedCallback.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                SLog.i(this.TAG, "Lottie Animation:cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                SLog.e(this.TAG, "Lottie Animation:repeat")
            }

        })
        animationView.playAnimation()

        // isStarted is already true during the start delay, so a pause that arrives before the
        // fade begins also holds the fade back; resume acts only on a fade that is actually
        // paused.
        pausedStream.onEach {
            if (it.isPaused) {
                animationView.pauseAnimation()
                labelFadeOutAnimation?.let {
                    if (it.isStarted) {
                        labelFadeOutAnimation?.pause()
                    }
                }
            } else {
                animationView.resumeAnimation()
                labelFadeOutAnimation?.let {
                    if (it.isPaused) {
                        labelFadeOutAnimation?.resume()
                    }
                }
            }
        }.launchIn(scope)
    }

    /**
     * Each removal uses a safe cast on the parent, so a view that is already detached is skipped
     * and calling this twice does no harm.
     */
    private fun cleanupViews() {
        (animationView.parent as? ViewGroup)?.removeView(animationView)
        (textLabel.parent as? ViewGroup)?.removeView(textLabel)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
    }

    /**
     * Values share units with systemTiming.now() and are converted with toMillis for the Android
     * animators.
     */
    companion object {
        private const val labelFadeAnimationDuration = 0.3
        private const val labelFadeAnimationDelay = 3.0 // relative to the start of the animation method
        private const val soundtrackFadeOutDuration = 0.7
        private const val soundtrackFadeOutLevel = 0.25
    }
}
