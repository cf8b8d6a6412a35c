/*
 * Contract for the assessment check, plus the finished-step ratio of 0.6 at which it turns true.
 */
package com.dralanex.home.shared.domain.useCase.content


interface IsLessonRequiresAssessmentUseCase {
    suspend operator fun invoke(courseId: Int, lessonId: Int): Result<Boolean>
}

const val ASSESSMENT_COMPLETION_THRESHOLD = 0.6
