package com.dralanex.solsania.service.step.state

import kotlinx.coroutines.flow.Flow

/**
 * Read side of StepStateService; values are published through StepStateWriter.
 */
interface StepStateReader {
    /**
     * @return Flow of the system state changes
     */
    val stepStateStream: Flow<StepState>
    /**
     * @return Flow of the user feedback changes
     */
    val summaryFeedbackStream: Flow<SummaryFeedback>
}
