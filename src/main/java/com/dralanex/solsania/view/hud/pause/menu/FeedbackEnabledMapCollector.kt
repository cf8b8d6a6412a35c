/*
 * Adapts a Boolean collector so that it accepts FeedbackEvent values and passes on only each
 * event's enabled flag.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.FeedbackEvent
import kotlinx.coroutines.flow.FlowCollector

class FeedbackEnabledMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FeedbackEvent> {
    override suspend fun emit(value: FeedbackEvent) {
        collector.emit(value.enabled)
    }
}
