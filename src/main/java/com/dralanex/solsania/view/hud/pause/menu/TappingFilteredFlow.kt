/*
 * Gates a tap-event flow on the pause menu fragment's tapping flag, as read when each tap arrives.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow decorator that forwards [source] events only while
 * [PauseMenuFragment.isScreenTappingEnabled] is true.
 */
internal class TappingFilteredFlow(
    private val source: Flow<TapEvent>,
    private val fragment: PauseMenuFragment
) : Flow<TapEvent> {
    override suspend fun collect(collector: FlowCollector<TapEvent>) {
        source.collect { event ->
            if (fragment.isScreenTappingEnabled) {
                // Taps dropped while tapping is disabled are not replayed once it is enabled
                // again.
                collector.emit(event)
            }
        }
    }
}
