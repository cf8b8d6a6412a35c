/*
 * Sends the requested fake streak values to the learner-journey API and then runs a sync with the
 * journey included. Only after that sync succeeds does it read the streak summary from the
 * repository's current journey. Any exception from the request, the sync or the read is logged and
 * returned as a failed Result instead of being thrown.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyApiModel
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.services.log.Log

class SetFakeStreakWithAPIUseCase(
    private val learnerJourneyAPI: LearnerJourneyAPI,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val syncLearnerJourneyEventsUseCase: SyncLearnerJourneyEventsUseCase
) : SetFakeStreakUseCase {
    override suspend fun invoke(params: FakeStreakParams): Result<LearnerJourney.StreakSummary?> {
        return try {
            learnerJourneyAPI.fakeStreaks(
                LearnerJourneyApiModel.FakeStreakRequest(
                    state = params.state,
                    activeDayCount = params.activeDayCount,
                    freezesAvailable = params.freezesAvailable,
                    longestActiveDayCount = params.longestActiveDayCount,
                    timezone = params.timezone,
                    endingToday = params.endingToday
                )
            )
            // getOrThrow turns a failed sync Result into an exception, so the catch below returns
            // that failure instead of a summary.
            syncLearnerJourneyEventsUseCase(includeJourney = true).getOrThrow()
            // The summary can be null, and in that case Result.success(null) is returned.
            val streakSummary = learnerJourneyRepository.currentJourney.streakSummary
            Result.success(streakSummary)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
