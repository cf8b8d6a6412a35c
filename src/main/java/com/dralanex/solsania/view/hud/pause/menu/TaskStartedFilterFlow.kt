/*
 * Yields only TASK_STARTED states. Each collect call wraps the caller's collector in
 * TaskStartedFilterCollector and collects the source flow again.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskStartedFilterFlow(
    private val flow: Flow<StepState>,
) : Flow<StepState> {
    override suspend fun collect(collector: FlowCollector<StepState>) {
        flow.collect(TaskStartedFilterCollector(collector))
    }
}
