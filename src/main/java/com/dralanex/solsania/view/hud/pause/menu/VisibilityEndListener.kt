package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.view.View

/**
 * A listener that hides the view (GONE) when the animation ends
 */
class VisibilityEndListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * GONE rather than INVISIBLE, so the view also stops taking layout space; this runs after a
     * cancel too.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
