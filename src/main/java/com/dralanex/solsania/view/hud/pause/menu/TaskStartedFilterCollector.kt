/*
 * Passes only StepState.TASK_STARTED to the wrapped collector. Every other state is dropped
 * without reaching it, and repeated matches are each forwarded.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState
import kotlinx.coroutines.flow.FlowCollector

class TaskStartedFilterCollector(
    private val collector: FlowCollector<StepState>
) : FlowCollector<StepState> {
    override suspend fun emit(value: StepState) {
        if (value == StepState.TASK_STARTED) collector.emit(value)
    }
}
