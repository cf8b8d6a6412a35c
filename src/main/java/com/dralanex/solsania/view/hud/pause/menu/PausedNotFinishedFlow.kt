/*
 * Wraps an upstream PauseEvent flow so that collectors see only pauses not caused by a finished
 * activity, filtering on each collect.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.PauseEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PausedNotFinishedFlow(
    private val upstream: Flow<PauseEvent>,
) : Flow<PauseEvent> {
    override suspend fun collect(collector: FlowCollector<PauseEvent>) {
        upstream.collect(PausedNotFinishedCollector(collector))
    }
}
