/*
 * Shows a looping animation with a sound and stops it only at a loop boundary. play loads and
 * starts the animation and starts one media player for the audio resource. stop only records a
 * request and a callback. The next onAnimationRepeat does the actual cancel, releases the player
 * and runs the callback once. Detaching the view also releases the player.
 */
package com.dralanex.piano.utils

import android.animation.Animator
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dralanex.piano.databinding.ViewSplashAnimationBinding

class SplashAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr), Animator.AnimatorListener {

    private val binding: ViewSplashAnimationBinding
    private var mediaPlayer: MediaPlayer? = null
    private var shouldStop = false
    private var onFinishedCallback: (() -> Unit)? = null

    init {
        binding = ViewSplashAnimationBinding.inflate(LayoutInflater.from(context), this, true)

        // A repeat count of -1 makes the animation loop without end, so onAnimationRepeat fires at
        // each loop end, which is the only place a stop request takes effect.
        binding.animationView.repeatCount = -1
        binding.animationView.addAnimatorListener(this)
    }

    fun isAnimating(): Boolean {
        return binding.animationView.isAnimating
    }

    fun play(animation: Int, audio: Int) {
        binding.animationView.setAnimation(animation)
        binding.animationView.playAnimation()
        playSound(audio)
    }

    /**
     * calls [stopped] when animation had been stopped
     */
    fun stop(stopped: () -> Unit) {
        // The animation is not halted here; it runs to the end of its current loop. A second call
        // before then replaces the earlier callback, so only the last one runs.
        shouldStop = true
        onFinishedCallback = stopped
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
        if (shouldStop) {
            shouldStop = false
            animation.cancel()
            releaseSound()
            // The field is cleared before the callback is invoked, so the callback runs once even
            // if the listener fires again.
            val callback = onFinishedCallback
            onFinishedCallback = null
            callback?.invoke()
        } else {
            binding.animationView.playAnimation()
        }
    }

    private fun playSound(audio: Int) {
        // An earlier player is released first, so calling play twice never leaves two sounds
        // running.
        releaseSound()
        mediaPlayer = MediaPlayer.create(context, audio)
        mediaPlayer?.start()
    }

    private fun releaseSound() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDetachedFromWindow() {
        // Only the sound is released here; a stop callback still pending is not invoked.
        releaseSound()
        super.onDetachedFromWindow()
    }
}
