/*
 * Contract for the pause menu overlay: it exposes touch, tap and drag flows, the menu's buttons,
 * the feedback switch and the tempo picker with its container. It also declares setters for
 * highlighting, enabling and visibility, and calls to show or hide the menu and the picker.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralanex.solsania.model.interactions.DragEvent
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.TapEvent
import kotlinx.coroutines.flow.Flow

interface PauseMenuViewType {
    val touchStream: Flow<TapEvent>
    val tapStream: Flow<TapEvent>
    val dragStream: Flow<DragEvent>

    var screenDraggingEnabled: Boolean

    val pauseButton: ImageButton
    val playButton: ImageButton
    val nextButton: Button
    val restartButton: ImageButton
    val loopButton: ImageButton
    val exitButton: ImageButton
    val tempoButton: ImageButton
    val feedbackSwitch: PauseMenuLabeledSwitchType
    val tempoPicker: PauseMenuPickerViewType
    val tempoContainer: ConstraintLayout

    fun setTempoButtonText(tempo: String)
    fun setFeedbackSwitch(enabled: Boolean)
    /**
     * Has a default no-op body, so implementations may ignore the handler.
     */
    fun setPickerVisibilityHandler(handler: (Boolean) -> Unit) {} // default no-op
    /**
     * Overload of setFeedbackSwitch that also takes a silent flag.
     */
    fun setFeedbackSwitch(on: Boolean, silent: Boolean)
    fun setTempoChangeEnabled(tempoChangeEnabled: Boolean)
    fun setHighlightRestartButton(isHighlighted: Boolean)
    fun setHighlightTempoButton(isHighlighted: Boolean)
    fun setScreenTappingEnabled(tappingEnabled: Boolean)
    fun setActiveRestartButton(isActive: Boolean)
    fun setActivePlayButton(isActive: Boolean)
    fun setLoopButtonVisible(isLoopButtonVisible: Boolean)
    fun setShowHighlightedNextButton(isHighlighted: Boolean)
    /**
     * duration defaults to 0, so a caller may pass only animated and type.
     */
    fun show(animated: Boolean, duration: Long = 0L, type: PauseEvent.PauseEventType)
    fun hide(animated: Boolean, duration: Long = 0L)
    fun showPicker()
    fun hidePicker()
}
