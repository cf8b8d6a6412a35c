/*
 * Passes only StepState.VIDEO_STARTED to the wrapped collector. Other states are dropped, and
 * consecutive duplicates of a match each pass through.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState
import kotlinx.coroutines.flow.FlowCollector

class VideoStartedFilterCollector(
    private val collector: FlowCollector<StepState>
) : FlowCollector<StepState> {
    override suspend fun emit(value: StepState) {
        if (value == StepState.VIDEO_STARTED) collector.emit(value)
    }
}
