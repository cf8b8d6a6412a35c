/*
 * Clears streaks on the server, then resets the locally held streak summary to empty. If either
 * step throws, the exception is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.services.log.Log

class ClearStreakWithAPIUseCase(
    private val learnerJourneyAPI: LearnerJourneyAPI,
    private val learnerJourneyRepository: LearnerJourneyRepository
) : ClearStreakUseCase {

    override suspend operator fun invoke(): Result<Unit> = try {
        learnerJourneyAPI.deleteStreaks()
        // This runs only after the server deletion returns, so a failed API call leaves the local
        // summary untouched.
        learnerJourneyRepository.update(
            LearnerJourneyAction.SetStreakSummary(
                LearnerJourney.StreakSummary.empty
            )
        )
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }
}
