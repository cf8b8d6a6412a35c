/*
 * Contract for submitting a learner's answer to a lesson assessment, with failures returned in the
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

interface SubmitLessonAssessmentUseCase {
    suspend operator fun invoke(
        lessonId: Int,
        answer: LessonAssessmentAnswer
    ): Result<Unit>
}
