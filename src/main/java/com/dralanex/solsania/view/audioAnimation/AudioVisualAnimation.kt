/*
 * Plays a Lottie animation together with a set of audio players, starting both a scheduling offset
 * ahead of the system clock, and reports completion once. Finishing has two phases: the
 * animation's end and the last player's end each call callFinishedCallback, and only the second
 * call invokes the stored callback. Pause saves the first player's position, and resume restarts
 * the animation and reschedules every player from that position.
 */
package com.dralanex.solsania.view.audioAnimation

import android.animation.Animator
import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.FeedbackPathResolver
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioPlayer

class AudioVisualAnimation(
    private val context: Context,
    // animation file name
    private var animationName: String,
    private var audioPlayer: List<Pair<AudioPlayer, Double>>,
    private var systemTiming: SystemTiming
) : Resettable {
    companion object {
        private const val schedulingOffset = 0.05
    }
    private var pauseTime: Double? = null
    private var finishedCallback: (() -> Unit)? = null
    /**
     * The first finish signal sets this and the second invokes finishedCallback; playIn clears it
     * for each new run.
     */
    private var audioOrAnimationFinished = false
    private var audioPlayersRemaining = 0

    fun playIn(animationView: LottieAnimationView) {
        audioOrAnimationFinished = false
        // The animation is loaded after the same offset that the audio is scheduled with, so both
        // start together; the listener feeds the animation's end into the finish check.
        systemTiming.executor.executeIn(schedulingOffset) {
            LottieCompositionFactory
                .fromAsset(context, FeedbackPathResolver.getAnimation(context, animationName))
                .addListener { result ->
                    animationView.setComposition(result)
                    animationView.addAnimatorListener(animationListener)
                    animationView.playAnimation()
                }
        }
        // With no audio, the audio side counts as already finished, so the animation's end alone
        // fires the callback.
        if (audioPlayer.isEmpty()) {
            callFinishedCallback()
            return
        }
        // Example: two players set this to 2; the first completion leaves 1, and the second
        // reaches 0 and sends the audio finish signal.
        audioPlayersRemaining = audioPlayer.size
        audioPlayer.forEach { (audioPlayer, audioTiming) ->
            audioPlayer.schedulePlayback(
                systemTiming.now() + schedulingOffset,
                offset = audioTiming
            )
            // The last player's completion reports through the shared flag.
            audioPlayer.setCompletionHandler {
                audioPlayersRemaining -= 1
                if (audioPlayersRemaining == 0) callFinishedCallback()
            }
        }
    }

    fun pause(animationView: LottieAnimationView) {
        // The position comes from the first player only; with no players this returns before
        // touching the view or pauseTime.
        val currentTime = audioPlayer.firstOrNull()?.first?.currentTime() ?: return
        pauseTime = currentTime
        animationView.pauseAnimation()
        audioPlayer.forEach { (player, _) ->
            player.stop()
        }
        SLog.d(TAG, "will pause animation at time $pauseTime")
    }

    fun resume(animationView: LottieAnimationView) {
        pauseTime?.let { duration ->
            val scheduleTime = schedulingOffset + systemTiming.now()
            systemTiming.executor.executeIn(schedulingOffset) {
                animationView.playAnimation()
            }
            // Example: with now() at 10.0 and a pause at 3.2, every player is scheduled for 10.05
            // and starts from 3.2, with no per-player offset.
            audioPlayer.forEach { (audioPlayer, _) ->
                audioPlayer.schedulePlayback(scheduleTime, offset = 0.0, from = duration)
            }
            pauseTime = null
        }
    }

    fun stop(animationView: LottieAnimationView) {
        // The callback is cleared first, so finish signals that arrive after stopping invoke
        // nothing.
        finishedCallback = null
        animationView.cancelAnimation()
        audioPlayer.forEach { (player, _) ->
            player.stop()
        }
        pauseTime = null
    }

    fun setFinishedCallback(callback: () -> Unit) {
        finishedCallback = callback
    }

    private fun callFinishedCallback() {
        if (audioOrAnimationFinished) {
            finishedCallback?.invoke()
        } else {
            audioOrAnimationFinished = true
        }
    }

    override fun reset() {
        finishedCallback = null
        audioPlayer.forEach { (player, _) ->
            player.stop()
        }
        pauseTime = null
    }

    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            SLog.d(TAG, "Animation:start")
        }

        override fun onAnimationEnd(animation: Animator) {
            callFinishedCallback()
            SLog.d(TAG, "Animation:end")
        }

        override fun onAnimationCancel(animation: Animator) {
            SLog.i(TAG, "Animation:cancel")
        }

        override fun onAnimationRepeat(animation: Animator) {
            SLog.e(TAG, "Animation:repeat")
        }
    }
}
