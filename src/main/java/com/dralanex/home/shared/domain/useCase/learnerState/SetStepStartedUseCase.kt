/*
 * Contract for recording a step start, with tracking on by default and the outcome reported as a
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.domain.useCase.content.model.Step

interface SetStepStartedUseCase {
    suspend operator fun invoke(
        step: Step,
        eventMap: Map<String, Any>,
        shouldBeTracked: Boolean = true
    ): Result<Unit>
}
