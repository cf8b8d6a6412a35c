/*
 * Contract for finding the most recently started step among lesson steps, as a nullable id.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData

interface GetLatestStartedStepUseCase {
    suspend operator fun invoke(steps: List<LessonStepViewData>): Result<Int?>
}
