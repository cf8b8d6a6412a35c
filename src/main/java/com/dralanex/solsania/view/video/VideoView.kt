/*
 * Hosts a video inside a FrameLayout that starts fully transparent and fades in and out with
 * ObjectAnimator over durations from AppConfig. It also carries a full-size shadow overlay that
 * can be shown or hidden. Player views are added as children by a factory, so they appear only
 * after playIntroAnimation.
 */
package com.dralanex.solsania.view.video

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.toMillis

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoViewType(context, attrs, defStyleAttr) {

    /**
     * Full-size overlay child that is hidden through alpha rather than visibility, so setShadow
     * only flips its alpha between 0 and 1.
     */
    private val shadowView: ImageView = ImageView(context)

    init {
        // Starts invisible through alpha so content added later stays hidden until
        // playIntroAnimation.
        alpha = 0.0f
        setUpShadow(context)
        addView(shadowView)
    }

    private fun setUpShadow(context: Context) {
        shadowView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        shadowView.background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.shadowed_background,
            null
        )
        shadowView.alpha = 0.0f
        // A z of 1 draws the shadow above sibling children left at the default z of 0, such as a
        // player view added later.
        shadowView.z = 1.0f
    }

    override fun playIntroAnimation() {
        // Alpha is reset to 0 first so the fade always starts from transparent, even when called
        // while already visible.
        alpha = 0.0f
        val animation = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1.0f).apply {
            duration = AppConfig.HandVideo.fadeInDuration.toMillis()
        }
        animation.start()
    }

    /**
     * Fades from 1 to 0. completionHandler runs in onAnimationEnd, which Android also calls after
     * a cancel, so it runs whether the fade finishes or is cancelled.
     */
    override fun playOutroAnimation(completionHandler: () -> Unit) {
        alpha = 1.0f
        val animation = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0.0f).apply {
            duration = AppConfig.HandVideo.fadeOutDuration.toMillis()
        }
        animation.start()
        animation.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                completionHandler()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    override fun setShadow(isVisible: Boolean) {
        if (isVisible) {
            shadowView.alpha = 1.0f
        } else {
            shadowView.alpha = 0.0f
        }
    }

    /**
     * false maps to INVISIBLE, which keeps the layout space, not GONE. The call goes to
     * View.setVisibility(Int), not back to this overload.
     */
    override fun setVisibility(visible: Boolean) {
        val visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        setVisibility(visibility)
    }
}
