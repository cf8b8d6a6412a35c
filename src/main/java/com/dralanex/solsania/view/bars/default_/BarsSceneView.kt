/*
 * Builds a bar scene in a fixed-size frame and animates it through the BarsScene callbacks. In the
 * constructor, a transparent root container shifted right by half the width receives a listen bar
 * (an emitter image over a score mask), a no-feedback bar and a play bar, all invisible at first.
 * Later calls move the listen bar horizontally and fade each bar between hidden, active and
 * inactive alpha, each with ObjectAnimators of the configured duration. Play-bar fades share one
 * AnimatorSet, which is ended and replaced before every new fade. Listen-bar and no-feedback
 * animators are started independently and never cancelled.
 */
package com.dralanex.solsania.view.bars.default_

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.extension.setAllParentsClip
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.view.bars.BarsScene
import com.dralanex.solsania.view.bars.animator.BarView
import com.dralanex.solsania.view.flyer.FlyerScaleModel

@SuppressLint("ViewConstructor")
class BarsSceneView @JvmOverloads constructor(
    val size: Size,
    private val emitterImage: Drawable,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BarsScene {

    /**
     * Fraction of the scene height used as bar height; it is applied to both the play bar and the
     * no-feedback bar.
     */
    private val barHeightRelative = AppConfig.TrainerBars.barHeightRelative(context)

    private val barTransitionDuration = AppConfig.TrainerBars.animationDuration
    private val barWidth = AppConfig.TrainerBars.barWidth(size.width.toInt(), context)
    private val noFeedbackBarWidth =
        AppConfig.TrainerBars.noFeedbackBarWidth(size.width.toInt(), context)
    private val barRootView: FrameLayout = FrameLayout(context)
    private lateinit var listenBar: LinearLayout
    /**
     * A var because stopPlayBarAnimations swaps in a fresh set, so each play-bar fade runs in a
     * set that holds only its own animator.
     */
    private var playBarAnimations = AnimatorSet()
    private lateinit var playBar: BarView
    private lateinit var noFeedbackBar: BarView
    private lateinit var emitterView: ImageView
    private lateinit var scoreMaskView: ImageView

    init {
        layoutParams = LayoutParams(size.width.toInt(), size.height.toInt())
        barRootView.setBackgroundColor(resources.getColor(R.color.transparent, context.theme))
        // Offsetting the root by half the width makes child x values relative to the horizontal
        // centre; for example, width 1000 gives root x 500, so a child at x -310 sits 190 px from
        // the left edge.
        barRootView.x = (size.width.div(2)).toFloat()
        addView(barRootView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Must run after barRootView is attached, because every bar is added into it.
        createBars()
    }

    private fun addBarView(bar: View) {
        barRootView.addView(bar)
    }

    private fun createBars() {

        // Bar height is the scene height times the relative factor; for example, 800 × 0.5 gives
        // 400.
        val barSize = Size(barWidth.toDouble(), size.height.times(barHeightRelative))
        // Scales the emitter so its drawn height equals the bar height; for an intrinsic height of
        // 100 and a bar height of 400, the factor is 4, and the width is multiplied by the same
        // factor to keep the aspect ratio.
        val scaleFactor = barSize.height.div(emitterImage.intrinsicHeight).toFloat()
        emitterView = ImageView(context).apply {
            id = R.id.emiterView
            setImageDrawable(emitterImage)
            alpha = 0f
            // Higher z than the mask (1) keeps the emitter drawn over it inside the listen bar.
            z = 3.0f
            layoutParams = LayoutParams(
                emitterImage.intrinsicWidth.times(scaleFactor).toInt(),
                emitterImage.intrinsicHeight.times(scaleFactor).toInt(),
            )
        }
        // Covers the full scene size with the themed background; it stays transparent until
        // activateListenBar sets its alpha to 1.
        scoreMaskView = ImageView(context).apply {

            layoutParams = LayoutParams(size.width.toInt(), size.height.toInt())

            z = 1.0f

            setBackgroundColor(context.resolveThemeColor(R.attr.trainerFlyerBackground))

            alpha = 0f
        }
        listenBar = LinearLayout(
            context,
        ).apply {
            // Starting x inside the offset root; transitionToScale animates from whatever x the
            // bar currently has.
            x = size.width.times(0.440).toFloat()
            // Centres the emitter vertically; for example, (800 - 400) / 2 gives y = 200.
            y = size.height.minus(emitterView.layoutParams.height).div(2).toFloat()
            // Large z keeps the listen bar above the play and no-feedback bars in the shared root.
            z = 1000.0f
            layoutParams = LayoutParams(WRAP_CONTENT, size.height.toInt(), Gravity.CENTER_VERTICAL)
            addView(emitterView)
            addView(scoreMaskView)
        }

        addBarView(listenBar)

        // create play bar
        playBar = BarView(context)
        playBar.apply {
            layoutParams = LayoutParams(
                barSize.width.toInt(),
                barSize.height.toInt(),
                Gravity.CENTER_VERTICAL,
            )

            setColors(
                active = context.resolveThemeColor(R.attr.trainerPlaybarActive),
                positive = context.resolveThemeColor(R.attr.trainerPlaybarPositive),
                negative = context.resolveThemeColor(R.attr.trainerPlaybarNegative),
            )

            // Reads the layout size assigned just above, so it must stay after that assignment.
            setBarLayoutParams(playBar.layoutParams.width, playBar.layoutParams.height)
            // Puts the bar's centre at -factor × width from the root origin; for example, width
            // 1000, factor 0.3 and barWidth 20 give -300 - 10 = -310. barWidth / 2 is integer
            // division.
            x = (size.width.times(-FlyerScaleModel.playBarDistanceFromOriginFactor)).toFloat().minus((barWidth / 2))
            y = 0f
            alpha = 0f
        }

        noFeedbackBar = BarView(context)
        noFeedbackBar.apply {
            layoutParams = LayoutParams(
                noFeedbackBarWidth,
                size.height.times(barHeightRelative).toInt(),
                Gravity.CENTER_VERTICAL,
            )

            setColors(
                active = context.resolveThemeColor(R.attr.trainerPlaybarActive),
                positive = context.resolveThemeColor(R.attr.trainerPlaybarPositive),
                negative = context.resolveThemeColor(R.attr.trainerPlaybarNegative),
            )

            setBarLayoutParams(noFeedbackBar.layoutParams.width, noFeedbackBar.layoutParams.height)
            // Uses the same formula with this bar's own width, so both bars share one centre line.
            x = (size.width.times(-FlyerScaleModel.playBarDistanceFromOriginFactor)).toFloat().minus((noFeedbackBarWidth / 2))
            y = 0f
            alpha = 0f
        }

        // Added before the play bar, so at equal z the play bar draws on top.
        addBarView(noFeedbackBar)
        addBarView(playBar)

        // Runs only after both bars and the root are attached, so the play bar's full parent chain
        // exists when this is called.
        playBar.setAllParentsClip(false)
    }

    override fun transitionToScale(scaleModel: FlyerScaleModel) {
        // This animator is not kept, so a second call while one is running starts a concurrent
        // animation on the same property.
        val listenBarAnimator =
            ObjectAnimator.ofFloat(this.listenBar, View.X, this.listenBar.x, scaleModel.listenBarX.toFloat()).apply {
                duration = barTransitionDuration.toMillis()
            }
        listenBarAnimator.start()
    }

    override fun hideListenBar() {
        // The mask disappears at once, while the emitter fades from its current alpha.
        scoreMaskView.alpha = 0f
        ObjectAnimator.ofFloat(emitterView, View.ALPHA, emitterView.alpha, 0.0f).apply {
            duration = barTransitionDuration.toMillis()
        }.start()
    }

    override fun activateListenBar() {
        scoreMaskView.alpha = 1f
        ObjectAnimator.ofFloat(emitterView, View.ALPHA, emitterView.alpha, AppConfig.TrainerBars.activeAlpha).apply {
            duration = barTransitionDuration.toMillis()
        }.start()
    }

    /**
     * Leaves the mask's alpha unchanged, unlike hide and activate.
     */
    override fun deactivateListenBar() {
        ObjectAnimator.ofFloat(emitterView, View.ALPHA, emitterView.alpha, AppConfig.TrainerBars.inactiveAlpha).apply {
            duration = barTransitionDuration.toMillis()
        }.start()
    }

    override fun hidePlayBar() {
        // Ending the previous fade first jumps the bar to that fade's final alpha, which is then
        // read as the new start value.
        stopPlayBarAnimations()
        val barAlpha = ObjectAnimator.ofFloat(playBar, View.ALPHA, playBar.alpha, 0f).apply {
            duration = barTransitionDuration.toMillis()
        }
        playBarAnimations.playSequentially(barAlpha)
        playBarAnimations.start()
    }

    override fun activatePlayBar() {
        stopPlayBarAnimations()
        val barAlpha = ObjectAnimator.ofFloat(playBar, View.ALPHA, playBar.alpha, AppConfig.TrainerBars.activeAlpha).apply {
            duration = barTransitionDuration.toMillis()
        }
        playBarAnimations.playSequentially(barAlpha)
        playBarAnimations.start()
    }

    override fun deactivatePlayBar() {
        stopPlayBarAnimations()
        val barAlpha = ObjectAnimator.ofFloat(playBar, CardView.ALPHA, playBar.alpha, AppConfig.TrainerBars.inactiveAlpha).apply {
            duration = barTransitionDuration.toMillis()
        }
        playBarAnimations.playSequentially(barAlpha)
        playBarAnimations.start()
    }

    override fun hideNoFeedbackBar() {
        // Not tracked in an AnimatorSet, so overlapping hide and activate calls run at the same
        // time.
        val barAlpha = ObjectAnimator.ofFloat(noFeedbackBar, CardView.ALPHA, noFeedbackBar.alpha, 0f).apply {
            duration = barTransitionDuration.toMillis()
        }
        barAlpha.start()
    }

    override fun activateNoFeedbackBar() {
        val barAlpha = ObjectAnimator.ofFloat(noFeedbackBar, CardView.ALPHA, noFeedbackBar.alpha, AppConfig.TrainerBars.activeAlpha).apply {
            duration = barTransitionDuration.toMillis()
        }
        barAlpha.start()
    }

    override fun showNotePositiveFeedback(confidence: Double) {
        playBar.showNotePositiveFeedback()
    }

    override fun showNoteNegativeFeedback(confidence: Double) {
        playBar.showNoteNegativeFeedback()
    }

    private fun stopPlayBarAnimations() {
        // end() rather than cancel() applies each running animator's final value before the set is
        // discarded.
        playBarAnimations.end()
        playBarAnimations = AnimatorSet()
    }
}
