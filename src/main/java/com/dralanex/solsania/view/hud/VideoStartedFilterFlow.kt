/*
 * Filters an upstream StepState flow down to VIDEO_STARTED emissions by wrapping each collector in
 * VideoStartedFilterCollector.
 */
package com.dralanex.solsania.view.hud

import com.dralanex.solsania.service.step.state.StepState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoStartedFilterFlow<T: StepState>(
    private val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Every collect call subscribes to upstream anew with a fresh filtering wrapper.
        upstream.collect(VideoStartedFilterCollector(collector))
    }
}
