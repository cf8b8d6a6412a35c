/*
 * Answers whether a lesson is a favorite by checking whether its id is a key in the favorite
 * lessons of the repository's current journey. Any exception from reading the journey is logged
 * and returned as a failure rather than thrown.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.services.log.Log

class IsFavoriteFromJourneyViewDataUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
) : IsFavoriteUseCase {
    override suspend operator fun invoke(lessonId: Int): Result<Boolean> {
        return try {
            val isFavorite =
                learnerJourneyRepository.currentJourney
                    .favoriteLessons
                    .items
                    .containsKey(lessonId)

            Result.success(isFavorite)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
