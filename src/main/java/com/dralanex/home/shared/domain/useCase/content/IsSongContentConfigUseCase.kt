/*
 * Decides whether a course, or the course that owns a lesson, is a song by checking it against the
 * configured song course ids. Any repository failure comes back as a failed Result instead of
 * being thrown.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository

class IsSongContentConfigUseCase(
    private val contentConfigRepository: ContentConfigRepository,
    private val contentRepository: ContentRepository
) : IsSongUseCase {

    override suspend operator fun invoke(courseId: Int) = runCatching {
        val contentConfiguration = contentConfigRepository.loadContentConfiguration().getOrThrow()
        courseId in contentConfiguration.songCourseIds
    }

    override suspend fun invokeByLessonId(lessonId: Int): Result<Boolean> = runCatching {
        val contentConfiguration = contentConfigRepository.loadContentConfiguration().getOrThrow()
        // The lesson is loaded only to read its course id. A missing lesson fails the whole check.
        val courseId = contentRepository.getLesson(lessonId).getOrThrow().courseId
        courseId in contentConfiguration.songCourseIds
    }
}
