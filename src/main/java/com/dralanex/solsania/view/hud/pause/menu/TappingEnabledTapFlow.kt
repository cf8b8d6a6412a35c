/*
 * Wraps a tap flow so that collectors receive taps only while the fragment allows screen tapping.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.TapEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes taps on only while screen tapping is enabled
 */
class TappingEnabledTapFlow(
    private val upstream: Flow<TapEvent>,
    private val fragment: PauseMenuFragment
) : Flow<TapEvent> {
    override suspend fun collect(collector: FlowCollector<TapEvent>) {
        // Each collect call wraps the given downstream collector in its own gating collector and
        // reads the flag for every event.
        upstream.collect(collector = TappingEnabledTapCollector(collector, fragment))
    }
}
