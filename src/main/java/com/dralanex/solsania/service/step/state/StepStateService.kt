/*
 * Broadcasts step states and summary feedback to collectors. Each publish call launches a
 * coroutine in the given scope that emits to a shared flow, and the read streams expose those
 * flows.
 */
package com.dralanex.solsania.service.step.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StepStateService(
    private val scope: CoroutineScope
): StepStateReader, StepStateWriter {
    /**
     * With default settings there is no replay or buffer, so values published while nobody
     * collects are dropped.
     */
    private val summaryFeedbackFlow: MutableSharedFlow<SummaryFeedback> = MutableSharedFlow()
    private val stepStateFlow: MutableSharedFlow<StepState> = MutableSharedFlow()

    override val summaryFeedbackStream: Flow<SummaryFeedback>
        get() = summaryFeedbackFlow.asSharedFlow().onStart { emit(SummaryFeedback()) }

    override val stepStateStream: Flow<StepState>
        get() = stepStateFlow.asSharedFlow()

    override fun publishSummaryFeedback(feedback: SummaryFeedback) {
        scope.launch {
            summaryFeedbackFlow.emit(feedback)
        }
    }

    override fun publishStepState(state: StepState) {
        scope.launch {
            stepStateFlow.emit(state)
        }
    }
}
