/*
 * Repetition indicator widget. It inflates its layout into itself, paints a theme-colored oval
 * behind the circle view, and animates both text changes and visibility. Setting text with
 * animation calls setAllParentsClip(false) on the circle. It then scales the circle up to maxScale
 * and, once that ends, back to 1. Show and hide fade alpha from whatever value it currently has.
 */
package com.dralanex.solsania.view.hud.repetition.indicator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dralanex.solsania.R
import com.dralanex.solsania.databinding.ViewRepetitionBinding
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.setAllParentsClip
import com.dralanex.solsania.extension.toMillis

class TaskRepetitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TaskRepetitionViewType(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as this FrameLayout's child during construction.
     */
    private val binding = ViewRepetitionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.circleView.background = drawCircle()
    }

    override fun setTaskRepetitionText(text: String, animated: Boolean) {
        binding.indicatorText.text = text
        // The text changes at once; only the circle animates, and a call made mid-pulse starts
        // from the circle's current scale.
        if (animated) {
            val circleView = binding.circleView
            circleView.setAllParentsClip(false)
            // Chaining through the callback makes the pulse sequential: starting from scale 1, it
            // goes to 1.2 over 150 ms, then back to 1 over another 150 ms.
            animateCircle(toValue = maxScale) {
                animateCircle(toValue = 1f)
            }
        }
    }

    override fun show() {
        // Starting from the current alpha lets a show take over from a half-finished hide without
        // a jump.
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).run {
            duration = 0.5.toMillis()
            start()
        }
    }

    override fun hide() {
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).run {
            duration = 0.5.toMillis()
            start()
        }
    }

    /**
     * Both axes animate together from their current scale to toValue; onCompleted is called from
     * onAnimationEnd.
     */
    private fun animateCircle(
        toValue: Float,
        onCompleted: (() -> Unit)? = null,
    ) {
        val circleView = binding.circleView
        val animationX = ObjectAnimator.ofFloat(
            circleView,
            View.SCALE_X,
            circleView.scaleX,
            toValue,
        ).apply { duration = animationDuration }
        val animationY = ObjectAnimator.ofFloat(
            circleView,
            View.SCALE_Y,
            circleView.scaleY,
            toValue,
        ).apply { duration = animationDuration }
        AnimatorSet().apply {
            playTogether(animationX, animationY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onCompleted?.invoke()
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })
            start()
        }
    }

    @Suppress("MagicNumber")
    private fun drawCircle(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = floatArrayOf(
                0F,
                0F,
                0F,
                0F,
                0F,
                0F,
                0F,
                0F,
            )
            // The fill color is resolved from the trainerLabelMuted theme attribute, so it follows
            // the active theme.
            setColor(context.resolveThemeColor(R.attr.trainerLabelMuted))
        }
    }

    companion object {
        private const val maxScale: Float = 1.2f
        private const val animationDuration = 150L
    }
}
