/*
 * Contract giving the next lesson to open in a course, as Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.entity.Lesson

interface GetNextLessonUseCase {
    suspend operator fun invoke(courseId: Int): Result<Lesson>
}
