package com.dralanex.home.shared.domain.useCase.content

interface IsLessonRequiresAssessmentUseCase {
    /**
     * Errors come back as a failed Result rather than an exception.
     */
    suspend operator fun invoke(courseId: Int, lessonId: Int): Result<Boolean>
}
