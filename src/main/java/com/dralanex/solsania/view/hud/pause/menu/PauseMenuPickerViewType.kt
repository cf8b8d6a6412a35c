/*
 * Abstract frame layout that defines the tempo picker's contract: two flows report confirmed
 * tempos and metronome toggles, and four methods set the picker and switch state from outside.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.flow.Flow

abstract class PauseMenuPickerViewType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract val selectedValueStream: Flow<String>
    abstract val metronomeStream: Flow<Boolean>

    abstract fun selectValue(value: String)
    abstract fun reset()
    abstract fun setMetronomeOn(isOn: Boolean)
    abstract fun setMetronomeEnabled(isEnabled: Boolean)
}
