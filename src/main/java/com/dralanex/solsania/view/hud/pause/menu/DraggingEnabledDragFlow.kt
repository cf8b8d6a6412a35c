/*
 * Wraps a drag flow so that collectors receive drags only while the fragment allows screen
 * dragging.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.DragEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes drags on only while screen dragging is enabled
 */
class DraggingEnabledDragFlow(
    private val upstream: Flow<DragEvent>,
    private val fragment: PauseMenuFragment
) : Flow<DragEvent> {
    override suspend fun collect(collector: FlowCollector<DragEvent>) {
        // The flag is checked for every event, so changing it affects a collection that is already
        // running.
        upstream.collect(collector = DraggingEnabledDragCollector(collector, fragment))
    }
}
