package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that takes taps only while screen tapping is enabled
 */
class TappingEnabledTapCollector(
    private val downstream: FlowCollector<TapEvent>,
    private val fragment: PauseMenuFragment
) : FlowCollector<TapEvent> {
    override suspend fun emit(value: TapEvent) {
        // Taps that arrive while tapping is disabled are dropped, not buffered, and are never
        // delivered later.
        if (fragment.isScreenTappingEnabled) downstream.emit(value)
    }
}
