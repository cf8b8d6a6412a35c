/*
 * Turns a FeedbackEvent flow into a Boolean flow. Each collect call wraps the caller's collector
 * in FeedbackEnabledMapCollector and collects the source again.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.FeedbackEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedbackEnabledMapFlow(
    private val flow: Flow<FeedbackEvent>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FeedbackEnabledMapCollector(collector))
    }
}
