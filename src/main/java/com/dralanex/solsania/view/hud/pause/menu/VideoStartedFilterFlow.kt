/*
 * Yields only VIDEO_STARTED states. Each collect call wraps the caller's collector in
 * VideoStartedFilterCollector and collects the source flow again.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoStartedFilterFlow(
    private val flow: Flow<StepState>,
) : Flow<StepState> {
    override suspend fun collect(collector: FlowCollector<StepState>) {
        flow.collect(VideoStartedFilterCollector(collector))
    }
}
