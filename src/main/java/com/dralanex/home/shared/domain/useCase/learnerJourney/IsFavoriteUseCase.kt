/*
 * Contract for checking whether a given lesson id is marked as a favorite.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface IsFavoriteUseCase {
    suspend operator fun invoke(lessonId: Int): Result<Boolean>
}
