package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that takes taps only while screen dragging is enabled
 */
class DraggingEnabledTapCollector(
    private val downstream: FlowCollector<TapEvent>,
    private val fragment: PauseMenuFragment
) : FlowCollector<TapEvent> {
    override suspend fun emit(value: TapEvent) {
        // The tapping state plays no part here, and rejected taps are discarded rather than
        // queued.
        if (fragment.isScreenDraggingEnabled) downstream.emit(value)
    }
}
