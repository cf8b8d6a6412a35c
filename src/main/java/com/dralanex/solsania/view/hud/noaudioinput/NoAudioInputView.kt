/*
 * Inflates the no-input hint into itself, starting transparent, and chooses its title and icon
 * once, at construction, from the configured processing type. show and hide fade alpha over 200
 * ms, starting from the current alpha value rather than a fixed one.
 */
package com.dralanex.solsania.view.hud.noaudioinput

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.R
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.databinding.ViewNoAudioDialogBinding

class NoAudioInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val configuration: Configuration,
) : NoAudioInputViewType(context, attrs, defStyleAttr) {

    private val binding =
        ViewNoAudioDialogBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Hidden until show() runs, so adding the view to a layout does not display it.
        alpha = 0f
        // The type is read only here, so a later configuration change leaves the text and icon as
        // they are.
        when (configuration.mirgaConfig.processingType) {
            MirgaProcessingType.AUDIO -> {
                binding
                    .titleTextView
                    .setText(R.string.trainer_no_pitch_detected_message)
                binding
                    .iconImageView
                    .setImageResource(R.drawable.ic_no_audio_detected)
            }
            MirgaProcessingType.MIDI -> {
                binding
                    .titleTextView
                    .setText(R.string.trainer_no_midi_detected_message)
                binding
                    .iconImageView
                    .setImageResource(R.drawable.ic_no_midi_input)
            }
        }
    }

    override fun show() {
        // Starting from the current alpha means a hint at 0.4 fades 0.4 to 1 instead of jumping to
        // 0 first.
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).apply {
            duration = 200
        }.start()
    }

    override fun hide() {
        ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).apply {
            duration = 200
        }.start()
    }
}
