/*
 * Shows a tempo wheel with an OK button and a metronome switch in an inflated layout. The wheel
 * displays the tempo settings reversed, and its index is mapped back through options, so the two
 * must line up position for position. OK and taps on the switch track emit on shared flows in the
 * given scope. The override setters change the widgets without emitting, and reset returns the
 * wheel to the last confirmed value.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.databinding.ViewTempoPickerBinding
import com.dralanex.solsania.extension.convertDpToPx
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PauseMenuPickerView @JvmOverloads constructor(
    private val options: Array<String>,
    private val defaultValue: String,
    private val enabledThumbRes: Int,
    private val disabledThumbRes: Int,
    private val scope: CoroutineScope,
    private val brand: BrandVariant = BrandVariant.DRALANEX,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PauseMenuPickerViewType(context, attrs, defStyleAttr) {

    companion object { private const val okButtonRightOffset = 19f }

    private val binding = ViewTempoPickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last value confirmed with OK or set by selectValue; scrolling the wheel alone does not
     * change it.
     */
    private var selectedValue = defaultValue
    /**
     * No replay: a value emitted while nothing collects is lost, so collectors must be attached
     * before the user acts.
     */
    private val selectedValueFlow = MutableSharedFlow<String>()
    private val metronomeFlow = MutableSharedFlow<Boolean>()

    init {
        with(binding) {
            tempoPicker.displayedValues = AppConfig.tempoSettings.values.reversed().toTypedArray()
            tempoPicker.minValue = 0
            tempoPicker.maxValue = AppConfig.tempoSettings.values.size - 1
            tempoPicker.wrapSelectorWheel = false
            // Set after the bounds so the index falls inside 0..maxValue; the index comes from
            // options, not from the displayed list.
            tempoPicker.value = options.indexOf(defaultValue)

            if (brand == BrandVariant.SMP) {
                val density = context.resources.displayMetrics.density
                // The pressed state is listed first because a ColorStateList picks the first
                // matching state set; the empty set is the fallback.
                okTempoButton.setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                        intArrayOf(0x808F97A3.toInt(), 0xFF8F97A3.toInt())
                    )
                )
                okTempoButton.backgroundTintList = null
                okTempoButton.background = GradientDrawable().apply {
                    setStroke((1.5f * density).toInt(), 0xFF8F97A3.toInt())
                    setColor(0x00000000)
                    cornerRadius = 20f * density
                }
            }

            // Maps the wheel index back through options, stores it as the confirmed value, then
            // emits it.
            okTempoButton.setOnClickListener {
                selectedValue = options[tempoPicker.value]
                scope.launch { selectedValueFlow.emit(selectedValue) }
            }

            metronomeSwitch.isTitleVisible(false)

            if (brand == BrandVariant.SMP) {
                metronomeSwitch.setAccentColors(Color.WHITE, Color.WHITE)
            }

            metronomeSwitch.track.setOnClickListener {
                if (metronomeSwitch.isEnabled) {
                    binding.metronomeSwitch.set(!metronomeSwitch.isOn, false)
                    // Emits the state read after the toggle, so the flow carries the new value.
                    scope.launch { metronomeFlow.emit(metronomeSwitch.isOn) }
                }
            }

            metronomeSwitch.setThumbResources(enabledThumbRes, disabledThumbRes)

            // Recomputed whenever insets change; for example, if the offset converts to 38 px and
            // the right system bar is 48 px, the right margin becomes 86 px while the other
            // margins are kept.
            okTempoButton.doOnApplyWindowInsets { view, windowInsets ->
                val systemInsets = WindowInsetsCompat
                    .toWindowInsetsCompat(windowInsets, view)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                okTempoButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(
                        leftMargin,
                        topMargin,
                        (context.convertDpToPx(okButtonRightOffset) + systemInsets.right).toInt(),
                        bottomMargin
                    )
                }
            }
        }
    }

    override val selectedValueStream: Flow<String>
        get() = selectedValueFlow.asSharedFlow()

    override val metronomeStream: Flow<Boolean>
        get() = metronomeFlow.asSharedFlow()

    /**
     * Moves the wheel and the stored value together without emitting, for changes coming from
     * outside.
     */
    override fun selectValue(value: String) {
        selectedValue = value
        binding.tempoPicker.value = options.indexOf(value)
    }

    override fun reset() {
        selectValue(selectedValue)
    }

    override fun setMetronomeOn(isOn: Boolean) {
        binding.metronomeSwitch.set(isOn, true)
    }

    override fun setMetronomeEnabled(isEnabled: Boolean) {
        binding.metronomeSwitch.isEnabled = isEnabled
    }
}
