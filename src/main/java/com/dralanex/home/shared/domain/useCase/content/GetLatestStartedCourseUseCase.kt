/*
 * Contract for resolving the course a learner should resume, wrapped in Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.entity.Course

interface GetLatestStartedCourseUseCase {
    suspend operator fun invoke(): Result<Course>
}
