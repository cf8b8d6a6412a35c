/*
 * Contract for choosing which lesson id to resume among a course's lessons.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.entity.Lesson

interface GetLatestStartedLessonUseCase {
    suspend operator fun invoke(
        courseId: Int,
        lessons: List<Lesson>
    ): Result<Int>
}
