/*
 * Gates a drag-event flow on the pause menu fragment's dragging flag, reading the flag afresh for
 * every event rather than once when collection starts.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.DragEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow decorator that forwards [source] events only while
 * [PauseMenuFragment.isScreenDraggingEnabled] is true.
 */
internal class DraggingFilteredFlow(
    private val source: Flow<DragEvent>,
    private val fragment: PauseMenuFragment
) : Flow<DragEvent> {
    override suspend fun collect(collector: FlowCollector<DragEvent>) {
        source.collect { event ->
            if (fragment.isScreenDraggingEnabled) {
                // Events that arrive while the flag is false are dropped, not buffered.
                collector.emit(event)
            }
        }
    }
}
