/*
 * Declares the contract of the adaptive practice loop service. Playback commands and feedback
 * events go out as SharedFlows, and two StateFlows hold whether the practice loop and the success
 * feedback are active. Callers report learner actions through the userDid methods and control the
 * lifecycle with setEnabled, reset and cleanup.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AdaptivePracticeLoopServiceType {

    // Pause/resume flows
    val pauseFlow: SharedFlow<PauseEvent>
    val restartFlow: SharedFlow<RestartEvent>
    val jumpToPositionFlow: SharedFlow<TimePosition>
    val tempoFlow: SharedFlow<TempoFactor>
    val loopEventFlow: SharedFlow<SetLoopEvent>
    val loopSuccessFlow: SharedFlow<Unit>

    // User-initiated play/pause events
    val userInitiatedPauseFlow: SharedFlow<Unit>
    val userInitiatedResumeFlow: SharedFlow<Unit>

    // Tempo change events, one per change type
    val tempoChangeFlow: SharedFlow<LoopTempoChange>

    // Smart button clicks
    val smartButtonClickedFlow: SharedFlow<Unit>

    val practiceLoopActiveFlow: StateFlow<Boolean>
    val feedbackSuccessActiveFlow: StateFlow<Boolean>
    fun dismissSuccessFeedback()
    fun dismissPracticeLoopPrompt()

    // User interaction tracking
    fun userDidExitStep()
    fun userDidPauseStep()
    fun userDidResumeStep()
    fun userDidDisableFeedback()

    /**
     * The body is empty by default, so implementations that ignore tempo picker visibility need
     * not override it.
     */
    fun setTempoPickerVisible(visible: Boolean) {}

    fun cleanup()
    fun reset()

    fun setEnabled(enabled: Boolean)
}
