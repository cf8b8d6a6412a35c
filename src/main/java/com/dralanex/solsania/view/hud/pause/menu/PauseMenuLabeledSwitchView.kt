/*
 * A pause-menu toggle built from a track, a sliding thumb, a title and a text label. Its state is
 * the on/off flag plus the view's enabled flag, and every visual comes from these two flags. Both
 * set() paths and the enabled setter run the same four steps: thumb position, track drawable,
 * thumb drawable and label. The two state configs and the thumb drawables can be swapped after
 * construction, and each swap reapplies the visuals it touches.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.dralanex.solsania.R
import com.dralanex.solsania.databinding.ViewFeedbackSwitchBinding
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.toMillis

class PauseMenuLabeledSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PauseMenuLabeledSwitchType(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Inflated with this view as parent; its root is the ConstraintLayout that updateConstraintSet
     * rewrites.
     */
    private val binding: ViewFeedbackSwitchBinding =
        ViewFeedbackSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    override val track: ImageView = binding.feedbackTrack
    /**
     * Starts true, but init ends by silently switching to off.
     */
    override var isOn = true

    /**
     * Mutable so setAccentColors can replace them with recoloured copies.
     */
    private var onConfig: PauseMenuLabeledSwitchViewConfig
    private var offConfig: PauseMenuLabeledSwitchViewConfig

    /**
     * The thumbs are replaceable through setThumbResources; the disabled track is fixed for the
     * view's lifetime.
     */
    private var enabledThumb: Drawable?
    private var disabledThumb: Drawable?
    private val disabledTrack: Drawable?

    private val enabledLabelAlpha = 1.0f
    /**
     * Title opacity while the view is disabled.
     */
    private val disabledLabelAlpha = 0.7f

    init {
        ButtonFeedbackAnimator(binding.feedbackTrack, listOf(binding.feedbackThumb))
        setOnClickListener(this)

        // Each config bundles one state's track, label colour and label text, selected by isOn.
        onConfig = PauseMenuLabeledSwitchViewConfig(
            imageTrack = AppCompatResources.getDrawable(context, R.drawable.ic_feedback_switch_track_enabled_on),
            color = context.resolveThemeColor(R.attr.trainerAccentColor),
            textLabel = context.getString(R.string.trainer_button_feedback_on_text)
        )
        offConfig = PauseMenuLabeledSwitchViewConfig(
            imageTrack = AppCompatResources.getDrawable(context, R.drawable.ic_feedback_switch_track_enabled_off),
            color = context.resolveThemeColor(R.attr.trainerAccentMuted),
            textLabel = context.getString(R.string.trainer_button_feedback_off_text)
        )

        // The thumb drawable depends only on the enabled flag, never on isOn.
        enabledThumb = AppCompatResources.getDrawable(context, R.drawable.ic_feedback_switch_thumb_enabled)
        disabledThumb = AppCompatResources.getDrawable(context, R.drawable.ic_feedback_switch_thumb_disabled)
        disabledTrack = AppCompatResources.getDrawable(context, R.drawable.ic_feedback_switch_track_disabled)

        // These steps must follow the drawable assignments because the overridden setEnabled calls
        // updateAppearance, which reads them. The end result is the off state drawn without
        // animation.
        updateStateChange(animated = false)
        isEnabled = true
        set(on = false, silent = true)
    }

    override fun onClick(v: View?) {
        if (v == binding.feedbackLabel && v == binding.feedbackTitle) return
        isEnabled
    }

    /**
     * Every change to the enabled flag redraws instantly, without animation.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateAppearance()
    }

    /**
     * Silent sets state and redraws at once; otherwise the thumb slides and the track crossfades.
     * For example, set(true, false) while off moves the thumb to the track's end and fades in the
     * on track.
     */
    override fun set(on: Boolean, silent: Boolean) {
        if (silent) {
            this.isOn = on
            updateStateChange(animated = false)
            updateAppearance()
        } else {
            animate(on)
        }
    }

    override fun isTitleVisible(isVisible: Boolean) {
        binding.feedbackTitle.isVisible = isVisible
    }

    /**
     * copy keeps each config's drawable and text, so only the label colour changes.
     */
    fun setAccentColors(onColor: Int, offColor: Int) {
        onConfig = onConfig.copy(color = onColor)
        offConfig = offConfig.copy(color = offColor)
        updateLabel()
    }

    /**
     * Reapplies all visuals unanimated, so the new thumb shows immediately.
     */
    override fun setThumbResources(enabledDrawableRes: Int, disabledDrawableRes: Int) {
        enabledThumb = AppCompatResources.getDrawable(context, enabledDrawableRes)
        disabledThumb = AppCompatResources.getDrawable(context, disabledDrawableRes)
        updateStateChange(animated = false)
    }

    private fun animate(on: Boolean? = null) {
        // A null argument toggles, so true becomes false; set always passes a value.
        this.isOn = on ?: !this.isOn
        updateStateChange(animated = true)
    }

    /**
     * Drives all the state-specific UI updates.
     * @param animated Whether the change should be animated or not.
     */
    private fun updateStateChange(animated: Boolean) {
        updateConstraintSet(animated)
        updateTrack(animated)
        updateThumb(animated)
        updateLabel()
    }

    /**
     * The same four steps as updateStateChange, always unanimated.
     */
    private fun updateAppearance() {
        updateConstraintSet(false)
        updateTrack(false)
        updateThumb(false)
        updateLabel()
    }

    private fun updateThumb(animated: Boolean) {
        val newDrawable = if (isEnabled) enabledThumb else disabledThumb
        updateDrawable(animated, binding.feedbackThumb, newDrawable)
    }

    /**
     * Updates the position of the thumb within its track using ConstraintSet.
     * @param animated Whether to animate the position change.
     */
    private fun updateConstraintSet(animated: Boolean) {
        // Cloning keeps every other constraint in the layout; only the thumb's horizontal anchor
        // changes.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        if (isOn)
        {
            // The opposite side is cleared first; if the thumb were anchored to both edges,
            // ConstraintLayout would centre it.
            constraintSet.clear(binding.feedbackThumb.id, ConstraintSet.START)
            constraintSet.connect(
                binding.feedbackThumb.id,
                ConstraintSet.END,
                binding.feedbackTrack.id,
                ConstraintSet.END
            )
        }
        else
        {
            constraintSet.clear(binding.feedbackThumb.id, ConstraintSet.END)
            constraintSet.connect(
                binding.feedbackThumb.id,
                ConstraintSet.START,
                binding.feedbackTrack.id,
                ConstraintSet.START
            )
        }


        // beginDelayedTransition must run before applyTo so ChangeBounds captures the thumb's old
        // bounds and animates the slide.
        if (animated) {
            val transition = ChangeBounds().apply {
                duration = animationDuration.toMillis()
                interpolator = AccelerateDecelerateInterpolator()
            }
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
        }
        constraintSet.applyTo(binding.root)
    }

    /**
     * Updates the track drawable based on the enabled and on state.
     * @param animated Whether to animate the background change.
     */
    private fun updateTrack(animated: Boolean) {
        // A disabled view always shows the disabled track, whatever isOn is.
        val newDrawable = if (isEnabled) {
            if (isOn) onConfig.imageTrack else offConfig.imageTrack
        } else {
            disabledTrack
        }
        updateDrawable(animated, binding.feedbackTrack, newDrawable)
    }

    /**
     * Updates the label's text and color based on the switch's state.
     */
    private fun updateLabel() {
        // The title dims when disabled, but the label's text and colour follow isOn alone.
        binding.feedbackTitle.alpha = if (isEnabled) enabledLabelAlpha else disabledLabelAlpha
        val config = if (isOn) onConfig else offConfig
        binding.feedbackLabel.setText(config.textLabel)
        binding.feedbackLabel.setTextColor(config.color)
    }

    /**
     * A helper to change the drawable of an ImageView, with an optional crossfade animation.
     * @param animated Whether the change should be animated.
     * @param view The ImageView to update.
     * @param newDrawable The new drawable to apply.
     */
    private fun updateDrawable(animated: Boolean, view: ImageView, newDrawable: Drawable?) {
        if (animated) {
            // Layers the currently shown drawable under the new one and fades the new one in. The
            // view keeps the TransitionDrawable, so the next animated change layers on top of it.
            val transition = TransitionDrawable(arrayOf(view.drawable, newDrawable))
            view.setImageDrawable(transition)
            transition.startTransition(animationDuration.toMillis().toInt())
        } else {
            view.setImageDrawable(newDrawable)
        }
    }

    companion object {
        /**
         * Shared by the thumb slide and the crossfades so they finish together; it is converted
         * with toMillis before use.
         */
        private const val animationDuration = 0.3
    }
}
