/*
 * Write side of step state: publishes step states and summary feedback.
 */
package com.dralanex.solsania.service.step.state

interface StepStateWriter {
    fun publishStepState(state: StepState)
    fun publishSummaryFeedback(feedback: SummaryFeedback)
}
