/*
 * Filters an upstream SummaryFeedback flow to finished-activity values. Each collect call collects
 * upstream again through a fresh ActivityFinishedCollector.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.SummaryFeedback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFinishedFlow(
    private val upstream: Flow<SummaryFeedback>,
) : Flow<SummaryFeedback> {
    override suspend fun collect(collector: FlowCollector<SummaryFeedback>) {
        upstream.collect(ActivityFinishedCollector(collector))
    }
}
