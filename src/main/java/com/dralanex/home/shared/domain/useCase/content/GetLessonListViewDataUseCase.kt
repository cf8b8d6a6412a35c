/*
 * Contract for loading lesson-list screen data for a course id, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource

interface GetLessonListViewDataUseCase {
    suspend operator fun invoke(courseId: Int): Result<LessonListViewResource>
}
