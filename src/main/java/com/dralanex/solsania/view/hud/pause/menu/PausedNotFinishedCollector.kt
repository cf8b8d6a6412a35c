/*
 * Passes a PauseEvent downstream only when isPaused is true and its type is not ACTIVITY_FINISHED.
 * Resumes and finished-activity pauses are dropped.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.PauseEvent

import kotlinx.coroutines.flow.FlowCollector

class PausedNotFinishedCollector(
    private val collector: FlowCollector<PauseEvent>,
) : FlowCollector<PauseEvent> {
    override suspend fun emit(value: PauseEvent) {
        if (value.isPaused && value.type != PauseEvent.PauseEventType.ACTIVITY_FINISHED) {
            collector.emit(value)
        }
    }
}
