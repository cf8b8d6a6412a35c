/*
 * Contract for asking whether a course, or a lesson's course, is a song.
 */
package com.dralanex.home.shared.domain.useCase.content

interface IsSongUseCase {
    suspend operator fun invoke(courseId: Int): Result<Boolean>

    suspend fun invokeByLessonId(lessonId: Int): Result<Boolean>
}
