/*
 * Forwards only VIDEO_STARTED values to the wrapped collector and drops every other StepState.
 */
package com.dralanex.solsania.view.hud

import com.dralanex.solsania.service.step.state.StepState

import kotlinx.coroutines.flow.FlowCollector

/**
 * VideoStartedFilterFlow uses this to wrap each downstream collector.
 */
class VideoStartedFilterCollector<T: StepState>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == StepState.VIDEO_STARTED) {
            collector.emit(value)
        }
    }
}
