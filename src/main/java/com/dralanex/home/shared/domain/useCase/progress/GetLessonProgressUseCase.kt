/*
 * Contract for loading a lesson's progress; isSong defaults to false, so lesson rules apply unless
 * callers ask.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

interface GetLessonProgressUseCase {
    suspend operator fun invoke(
        lessonId: Int,
        courseId: Int,
        isSong: Boolean = false
    ): Result<LessonProgress>
}
