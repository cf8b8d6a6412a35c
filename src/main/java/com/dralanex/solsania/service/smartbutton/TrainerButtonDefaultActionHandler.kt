package com.dralanex.solsania.service.smartbutton

import com.dralanex.solsania.service.step.state.TempoAdjustmentDirection
import kotlinx.coroutines.flow.SharedFlow

/**
 * Handles the default action triggered by the Trainer button press.
 */
interface TrainerButtonDefaultActionHandler {

    /**
     * A flow of [TempoAdjustmentDirection] for tempo restarts.
     */
    val tempoRestartDirectionFlow: SharedFlow<TempoAdjustmentDirection>

    /**
     * Executes the default action associated with the Trainer button.
     */
    fun onSingleClick()
}
