/*
 * Loads all courses, then the lesson, then its steps, in that order, and discards the loaded
 * values. The first failure skips the remaining loads and becomes the returned Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository

class PreloadLessonFromContentUseCase(
    private val contentRepository: ContentRepository
) : PreloadLessonUseCase {

    override suspend operator fun invoke(lessonId: Int): Result<Unit> = runCatching {
        contentRepository.getAllCourses().getOrThrow()
        contentRepository.getLesson(lessonId).getOrThrow()
        contentRepository.getLessonSteps(lessonId).getOrThrow()
        Unit
    }
}
