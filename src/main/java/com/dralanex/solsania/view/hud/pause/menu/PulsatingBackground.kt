/*
 * Draws a filled circle behind this layout's content and can animate it in a repeating pulse,
 * where the circle grows to 1.4 times its size while fading out and then starts again after a
 * one-second pause. The pulse color must be given by the app:pulseColor XML attribute when the
 * view is constructed, and setPulseColor can change it later. pulsate builds the looping animator
 * set, stores it in upScalingAnimations and starts it. stopPulsation hides the circle, ends that
 * set and clears the field.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.setAllParentsClip
import java.security.InvalidParameterException

class PulsatingBackground @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val image: ImageView = ImageView(context)
    /**
     * Holds the looping set built by pulsate; it is null before the first pulse and after
     * stopPulsation.
     */
    private var upScalingAnimations: AnimatorSet? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.PulsatingBackground, 0, 0
        ).apply {

            // A missing app:pulseColor attribute makes construction throw.
            val pulseColor = getColor(R.styleable.PulsatingBackground_pulseColor, -1)
            // The -1 default never reaches the circle, because construction stops here whenever
            // the attribute is absent.
            if (!hasValue(R.styleable.PulsatingBackground_pulseColor))
                throw InvalidParameterException("Provide color of pulsation in xml by app:pulseColor parameter")

            recycle()

            image.background = getCircle(pulseColor)

            image.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )

            image.setPadding(1, 1, 1, 1)

            addView(image)

            image.visibility = INVISIBLE

            // This step waits until just before a draw. The pulse draws the circle up to 1.4 times
            // the view's size, which reaches past the view's own bounds.
            executeOnceOnPreDraw {
                this@PulsatingBackground.setAllParentsClip(false)
            }
        }
    }

    fun pulsate() {
        image.apply {
            visibility = VISIBLE

            val scaleX = ObjectAnimator.ofFloat(
                this, ImageView.SCALE_X, START_ALPHA, MAX_SCALE_FACTOR
            ).apply { duration = ANIMATION_DURATION }

            val scaleY = ObjectAnimator.ofFloat(
                this, ImageView.SCALE_Y, START_ALPHA, MAX_SCALE_FACTOR
            ).apply { duration = ANIMATION_DURATION }

            val alpha = ObjectAnimator.ofFloat(
                this, ImageView.ALPHA, START_ALPHA, END_ALPHA
            ).apply { duration = ANIMATION_DURATION }

            // On both axes the scale runs from 1 to 1.4 while alpha falls from 1 to 0, all over
            // 1000 ms, so the circle fades as it expands.
            upScalingAnimations = AnimatorSet().apply {
                playTogether(scaleX, scaleY, alpha)
            }
            upScalingAnimations?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // Each time the set ends, the listener starts it again, which makes the pulse
                // loop. From the second cycle on, each run first waits 1000 ms, so a full cycle is
                // 1 s of growth and then 1 s of rest.
                override fun onAnimationEnd(animation: Animator) {

                    upScalingAnimations?.startDelay = ANIMATION_DELAY

                    upScalingAnimations?.start()
                }
            })

            upScalingAnimations?.start()
        }
    }

    /**
     * After this call the circle is hidden and no set is stored, so pulsate has to build a new set
     * to resume.
     */
    fun stopPulsation() {
        image.visibility = INVISIBLE
        upScalingAnimations?.end()
        upScalingAnimations = null
    }

    fun setPulseColor(color: Int) {
        image.background = getCircle(color)
    }

    /**
     * The oval's intrinsic size is copied from this view's measured size at the moment it is
     * created.
     */
    private fun getCircle(color: Int) = ShapeDrawable(OvalShape()).apply {
        intrinsicHeight = measuredHeight
        intrinsicWidth = measuredWidth
        paint.color = color
    }

    companion object {
        private const val MAX_SCALE_FACTOR = 1.4f
        private const val START_ALPHA = 1f
        private const val END_ALPHA = 0f
        private const val ANIMATION_DURATION = 1000L
        private const val ANIMATION_DELAY = 1000L
    }
}
