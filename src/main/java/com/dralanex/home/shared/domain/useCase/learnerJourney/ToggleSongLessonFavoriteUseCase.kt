package com.dralanex.home.shared.domain.useCase.learnerJourney

/**
 * Toggles the favorite status of a song lesson.
 */
interface ToggleSongLessonFavoriteUseCase {
    /**
     * Toggles the favorite status of a song lesson.
     *
     * @param lessonId The ID of the lesson.
     * @param currentIsFavorite The current favorite status of the lesson.
     * @return A [Result] containing the new favorite status.
     */
    suspend operator fun invoke(
        lessonId: Int,
        currentIsFavorite: Boolean,
    ): Result<Boolean>
}
