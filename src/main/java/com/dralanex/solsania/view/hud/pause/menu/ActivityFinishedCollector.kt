/*
 * Wraps a downstream collector and passes on only those SummaryFeedback values whose
 * isActivityFinished is true; it drops all others.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.SummaryFeedback

import kotlinx.coroutines.flow.FlowCollector

class ActivityFinishedCollector(
    private val collector: FlowCollector<SummaryFeedback>,
) : FlowCollector<SummaryFeedback> {
    override suspend fun emit(value: SummaryFeedback) {
        if (value.isActivityFinished) {
            collector.emit(value)
        }
    }
}
