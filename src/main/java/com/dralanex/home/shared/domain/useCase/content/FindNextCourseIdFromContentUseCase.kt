/*
 * Finds the course that follows a given course id by searching the level configuration, then
 * fetches that course from the content repository and returns its id. invoke calls the private
 * helper first; any exception from either repository is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.extensions.findNextCourseId

/**
 * An implementation of [FindNextCourseIdUseCase] that gets the content configuration
 * from [ContentConfigRepository], uses an extension function to find the next course
 * and looks that course up in [ContentRepository].
 */
class FindNextCourseIdFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val contentConfigRepository: ContentConfigRepository
) : FindNextCourseIdUseCase {

    override suspend operator fun invoke(courseId: Int): Result<Int?> {
        return try {
            val nextCourseId = findNextCourseId(courseId)
            // A failed course lookup throws here, so it becomes a failure result instead of a null
            // id.
            val nextCourse = if (nextCourseId != null) contentRepository.getCourse(nextCourseId).getOrThrow() else null
            Result.success(nextCourse?.id)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private suspend fun findNextCourseId(courseId: Int): Int? {
        // A failed configuration load throws here and is caught in invoke.
        val contentConfig = contentConfigRepository.loadContentConfiguration().getOrThrow()
        // Levels are searched in order: beginner, intermediate, advanced. The first non-null
        // result wins, and null from all three means no next course.
        return contentConfig.levelConfig.beginner.findNextCourseId(courseId)
            ?: contentConfig.levelConfig.intermediate.findNextCourseId(courseId)
            ?: contentConfig.levelConfig.advanced.findNextCourseId(courseId)
    }
}
