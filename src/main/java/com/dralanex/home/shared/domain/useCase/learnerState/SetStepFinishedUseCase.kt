/*
 * Contract for marking a step finished, given event data and a video flag, and reporting the
 * outcome as Result<Unit>.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.domain.useCase.content.model.Step

interface SetStepFinishedUseCase {
    suspend operator fun invoke(step: Step, eventMap: Map<String, Any>, isVideoStep: Boolean): Result<Unit>
}
