/*
 * Contract for getting one course's progress by id, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.entity.learnerJourney.CourseProgress

interface GetCourseProgressUseCase {
    suspend operator fun invoke(courseId: Int): Result<CourseProgress>
}
