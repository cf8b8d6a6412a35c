/*
 * Contract for loading a course's lessons as view data, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.LessonViewData

interface GetAllLessonsUseCase {
  suspend operator fun invoke(courseId: Int): Result<List<LessonViewData>>
}
