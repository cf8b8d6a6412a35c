/*
 * Gives a view press feedback by animating its alpha, and that of any related views, down to 0.8
 * on touch down and back to 1 on release, cancel or an explicit highlight change. The constructor
 * installs the touch listener at once, so it replaces any touch listener set on the view before.
 * Touch handling and highlight share one queue of running animators: each fade cancels and clears
 * the previous set before starting a new one, and every new animation starts from each view's
 * current alpha.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.dralanex.solsania.extension.eventInView
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog
import java.util.concurrent.ConcurrentLinkedQueue

class ButtonFeedbackAnimator(
    private val view: View,
    relatedViews: List<View> = emptyList(),
) {
    companion object {
        private const val PRESSED_ALPHA: Float = 0.8f
        private const val ANIMATION_DURATION: Long = 150
    }

    private var isHighlighted = false
    /**
     * The main view is added last, and its alpha alone decides whether fadeIn or fadeOut returns
     * early.
     */
    private val allViews = relatedViews + view

    init {
        initTouchListener()
    }

    private fun initTouchListener() {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    fadeOut()
                    view.isPressed = true
                    return@setOnTouchListener true
                }

                // A click fires only when eventInView accepts the release point; the fade back to
                // full alpha happens either way.
                MotionEvent.ACTION_UP -> {
                    fadeIn()
                    if (view.eventInView(event)) {
                        view.performClick()
                    }
                    view.isPressed = false
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_CANCEL -> {
                    fadeIn()
                    view.isPressed = false
                    return@setOnTouchListener true
                }

                else -> {
                    view.isPressed = false
                    return@setOnTouchListener false
                }
            }
        }
    }

    fun highlight(highlight: Boolean) {
        view.isPressed = highlight

        // The pressed state is always applied, but a repeated value skips the fade so that a
        // running animation is not restarted.
        if (isHighlighted == highlight) return

        isHighlighted = highlight

        if (highlight) {
            fadeOut()
        } else {
            fadeIn()
        }
    }

    private var animators = ConcurrentLinkedQueue<ObjectAnimator>()

    private fun fadeIn() {
        // Returns early only when the main view is already fully opaque; the related views are not
        // checked.
        if (view.alpha == 1f) {
            return
        }
        Log.d(TAG, "fade in")
        animators.forEach { it.cancel() }
        animators.clear()
        allViews.forEach { v ->
            val animator = ObjectAnimator.ofFloat(v, View.ALPHA, v.alpha, 1f)
            animator.duration = ANIMATION_DURATION
            animator.addListener(animationListener)
            animator.start()
            animators.add(animator)
        }
    }

    private fun fadeOut() {
        if (view.alpha == PRESSED_ALPHA) {
            return
        }
        Log.d(TAG, "fade out")
        animators.forEach { it.cancel() }
        animators.clear()
        allViews.forEach { v ->
            val animator = ObjectAnimator.ofFloat(v, View.ALPHA, v.alpha, PRESSED_ALPHA)
            animator.duration = ANIMATION_DURATION
            animator.addListener(animationListener)
            animator.start()
            animators.add(animator)
        }
    }

    private val animationListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                SLog.d(TAG,"Button Animation:start")
            }

            override fun onAnimationEnd(animation: Animator) {
                animators.clear()
                SLog.d(TAG,"Button Animation:end")
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
}
