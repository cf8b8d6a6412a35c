/*
 * Contract to load a lesson's content ahead of use, reporting only success or failure.
 */
package com.dralanex.home.shared.domain.useCase.content

interface PreloadLessonUseCase {
    suspend operator fun invoke(lessonId: Int): Result<Unit>
}
