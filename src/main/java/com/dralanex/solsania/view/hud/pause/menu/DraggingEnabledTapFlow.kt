/*
 * Wraps a tap flow so that collectors receive taps only while the fragment allows screen dragging,
 * not tapping.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes taps on only while screen dragging is enabled
 */
class DraggingEnabledTapFlow(
    private val upstream: Flow<TapEvent>,
    private val fragment: PauseMenuFragment
) : Flow<TapEvent> {
    override suspend fun collect(collector: FlowCollector<TapEvent>) {
        // Taps that arrive while dragging is disabled are dropped, not held back, and the flag is
        // checked again for each event.
        upstream.collect(collector = DraggingEnabledTapCollector(collector, fragment))
    }
}
