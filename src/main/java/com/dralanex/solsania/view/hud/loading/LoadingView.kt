/*
 * A loading overlay that fades in and out by animating its own alpha. Both show and hide first
 * cancel any running fade and then start a new ObjectAnimator from the current alpha, so either
 * call may interrupt the other at any point. While it is shown, the overlay is clickable and its
 * progress bar is visible. Both are cleared only when a hide fade reaches its end.
 */
package com.dralanex.solsania.view.hud.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.databinding.ViewLoadingBinding

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LoadingViewType(context, attrs, defStyleAttr) {
    private val binding = ViewLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    private var showAnimation: ObjectAnimator? = null
    private var hideAnimation: ObjectAnimator? = null

    init {
        // Starts fully transparent and unclickable, so the overlay blocks nothing until the first
        // show.
        alpha = 0.0f
    }

    override fun show() {
        cancelAnimations()
        // A clickable overlay consumes touches, blocking the views underneath while loading.
        // Both are set after cancelling because a cancelled hide still runs its end callback,
        // which hides the bar and makes the overlay unclickable.
        isClickable = true
        binding.progressBar.visibility = VISIBLE

        // Fading from the current alpha rather than from zero means a show that interrupts a
        // half-finished hide continues upward from where the hide stopped, for example from 0.4 to
        // 1.0, with no visible jump.
        showAnimation =
            ObjectAnimator.ofFloat(this, ALPHA, alpha, 1.0f).apply {
                duration = AppConfig.LoadingScreen.defaultAnimationDuration
            }
        showAnimation?.start()
    }

    /**
     * The caller picks the fade length, so a duration of 0 hides the overlay at once.
     */
    override fun hide(animationDuration: Long) {
        cancelAnimations()

        hideAnimation =
            ObjectAnimator.ofFloat(this, ALPHA, alpha, 0.0f).apply {
                duration = animationDuration
            }
        hideAnimation?.let {
            it.start()
            // Adding the listener just after start still works, because end callbacks are
            // delivered later on the animation's own frame timing.
            it.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The overlay is released only here, after the fade, so touches stay
                        // blocked during the whole fade-out.
                        binding.progressBar.visibility = GONE
                        isClickable = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                },
            )
        }
    }

    /**
     * Cancelling both animators keeps two fades from fighting over alpha when show and hide are
     * called in quick succession.
     */
    private fun cancelAnimations() {
        showAnimation?.cancel()
        hideAnimation?.cancel()
    }
}
