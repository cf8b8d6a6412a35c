package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.DragEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that takes drags only while screen dragging is enabled
 */
class DraggingEnabledDragCollector(
    private val downstream: FlowCollector<DragEvent>,
    private val fragment: PauseMenuFragment
) : FlowCollector<DragEvent> {
    override suspend fun emit(value: DragEvent) {
        // Drags are discarded while dragging is disabled; later events pass again once the flag is
        // true.
        if (fragment.isScreenDraggingEnabled) downstream.emit(value)
    }
}
