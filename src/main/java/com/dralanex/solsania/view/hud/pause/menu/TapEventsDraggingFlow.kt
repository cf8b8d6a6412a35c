/*
 * Gates a tap-event flow on the pause menu fragment's dragging flag, checking the flag anew for
 * each tap as it arrives.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow decorator that forwards [source] tap events only while
 * [PauseMenuFragment.isScreenDraggingEnabled] is true.
 */
internal class TapEventsDraggingFlow(
    private val source: Flow<TapEvent>,
    private val fragment: PauseMenuFragment
) : Flow<TapEvent> {
    override suspend fun collect(collector: FlowCollector<TapEvent>) {
        // Each collect starts its own collection of the source, so separate collectors do not
        // share events.
        source.collect { event ->
            if (fragment.isScreenDraggingEnabled) {
                collector.emit(event)
            }
        }
    }
}
