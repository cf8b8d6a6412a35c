/*
 * Custom View that draws one vertical rounded bar with a blurred glow line behind it and animates
 * both for note feedback. setBarLayoutParams supplies all geometry, so nothing visible is drawn
 * until it is called. A feedback call cancels any running animation, fades the bar and glow from
 * the active color to the positive or negative color while the glow becomes opaque, and then fades
 * back once that ends. All phases share the one animatorSet field and the two paints that onDraw
 * reads.
 */
package com.dralanex.solsania.view.bars.animator

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.animation.addListener
import androidx.core.content.ContextCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.toMillis

class BarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Sizes come only from setBarLayoutParams, not from measurement, and stay 0 until it is
     * called.
     */
    private var barWidth: Int = 0
    private var barHeight: Int = 0
    /**
     * Both are half the width, so the glow line runs down the bar's centre, inset at each end;
     * width 20 gives a line from (10,10) to (10,height-10).
     */
    private var rx: Float = 0f
    private var ry: Float = 0f

    // Colors
    private var activeColor = ContextCompat.getColor(context, R.color.config_trainer_playbar_active)
    /**
     * Defaults that setColors can replace.
     */
    private var positiveColor = ContextCompat.getColor(context, R.color.config_playbar_positive)
    private var negativeColor = ContextCompat.getColor(context, R.color.config_playbar_negative)

    // Base paint for the solid bar
    private val basePaint =
        Paint().apply {
            color = activeColor
            style = Paint.Style.FILL
        }

    // Glow paint for feedback effects
    private val glowPaint =
        Paint().apply {
            color = Color.TRANSPARENT
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            // The glow stays invisible until a feedback animation raises its alpha.
            alpha = 0 // Start completely transparent
        }

    private val rectF = RectF()
    private var animatorSet = AnimatorSet()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the glow effect first
        // Then draw the base bar on top
        canvas.drawLine(rx, ry, rx, barHeight - ry, glowPaint)
        // Corner radius is the full bar width; the base is drawn over the glow, and the OUTER blur
        // paints only outside the line, so the glow shows around the bar's edges.
        canvas.drawRoundRect(rectF, barWidth.toFloat(), barWidth.toFloat(), basePaint)
    }

    fun setColors(active: Int, positive: Int, negative: Int) {
        activeColor = active
        positiveColor = positive
        negativeColor = negative
        // Only the base paint changes at once; the glow color is set by the animations.
        basePaint.color = active
    }

    fun setBarLayoutParams(width: Int, height: Int) {
        this.barWidth = width
        this.barHeight = height
        this.rx = width / 2f
        this.ry = width / 2f

        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // Stroke is half the width and blur radius 1.5 times it; width 20 gives stroke 10 and blur
        // 30.
        glowPaint.strokeWidth = width / 2f
        glowPaint.maskFilter = BlurMaskFilter(barWidth * 1.5f, BlurMaskFilter.Blur.OUTER)
        invalidate()
    }

    fun showNotePositiveFeedback() {
        // Immediately stop any running animations
        animatorSet.removeAllListeners() // Drops the previous onEnd so it starts no fade-out
        // end() snaps the previous animators to their final values before the new phase starts.
        animatorSet.end()
        animatorSet = AnimatorSet() // Creates a new instance to avoid callbacks

        showNoteFromActiveToPositiveFeedback()
        // The listener is added after start but still fires when the fade-in completes, which
        // triggers the fade-back.
        animatorSet.addListener(
            onEnd = {
                showNoteFromPositiveToActiveFeedback()
            },
        )
    }

    /**
     * Mirrors the positive path with the negative color.
     */
    fun showNoteNegativeFeedback() {
        // Immediately stop any running animations
        animatorSet.removeAllListeners() // Drops the previous onEnd so it starts no fade-out
        animatorSet.end()
        animatorSet = AnimatorSet() // Creates a new instance to avoid callbacks

        showNoteFromActiveToNegativeFeedback()
        animatorSet.addListener(
            onEnd = {
                showNoteFromNegativeToActiveFeedback()
            },
        )
    }

    private fun showNoteFromActiveToPositiveFeedback() {
        playAnimatorSet(
            colorFrom = activeColor,
            colorTo = positiveColor,
            alphaFrom = 0,
            alphaTo = 255,
            animDuration = AppConfig.TrainerBars.playBarFeedbackFadeInDuration.toMillis(),
        )
    }

    private fun showNoteFromPositiveToActiveFeedback() {
        playAnimatorSet(
            colorFrom = positiveColor,
            colorTo = activeColor,
            alphaFrom = 255,
            alphaTo = 0,
            animDuration = AppConfig.TrainerBars.playBarFeedbackFadeOutDuration.toMillis(),
        )
        // Removed after restarting so the end of the fade-out does not run this fade-out again.
        animatorSet.removeAllListeners()
    }

    private fun showNoteFromActiveToNegativeFeedback() {
        playAnimatorSet(
            colorFrom = activeColor,
            colorTo = negativeColor,
            alphaFrom = 0,
            alphaTo = 255,
            animDuration = AppConfig.TrainerBars.playBarFeedbackFadeInDuration.toMillis(),
        )
    }

    private fun showNoteFromNegativeToActiveFeedback() {
        playAnimatorSet(
            colorFrom = negativeColor,
            colorTo = activeColor,
            alphaFrom = 255,
            alphaTo = 0,
            animDuration = AppConfig.TrainerBars.playBarFeedbackFadeOutDuration.toMillis(),
        )
        animatorSet.removeAllListeners()
    }

    /**
     * Adds a color and an alpha animator with the same duration to the current animatorSet and
     * starts them together; the fade-in goes from alpha 0 to 255 and the fade-out back to 0.
     */
    private fun playAnimatorSet(
        colorFrom: Int,
        colorTo: Int,
        alphaFrom: Int,
        alphaTo: Int,
        animDuration: Long,
    ) {
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
            duration = animDuration
        }
        animatorSet.playTogether(colorAnimator)
        colorAnimator.addUpdateListener {
            glowPaint.color = it.animatedValue as Int
            // The bar itself takes the feedback color too and returns to the active color during
            // fade-out.
            basePaint.color = it.animatedValue as Int // Update base paint color too
            invalidate()
        }

        val alphaAnimator = ValueAnimator.ofInt(alphaFrom, alphaTo).apply {
            duration = animDuration
        }
        animatorSet.playTogether(alphaAnimator)
        alphaAnimator.addUpdateListener {
            // Only the glow's alpha is animated.
            glowPaint.alpha = it.animatedValue as Int
            // Base paint stays fully opaque
            invalidate()
        }
        animatorSet.start()
    }
}
