package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.view.View

/**
 * Listener for when animation to move view to a new position has finished
 */
class MotionViewEndListener(
    private val view: View,
    private val x: Float,
    private val y: Float,
    private val action: ((Animator) -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls this after a cancel, so the view still lands on x, y before the optional
     * action runs.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.x = x
        view.y = y
        action?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
