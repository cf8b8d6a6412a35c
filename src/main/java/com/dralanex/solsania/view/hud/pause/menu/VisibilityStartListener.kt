package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.view.View

/**
 * A listener that makes the view visible when the animation starts
 */
class VisibilityStartListener(private val view: View) : Animator.AnimatorListener {
    /**
     * The view is shown at start, not end, so the animation is visible from its first frame.
     */
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
