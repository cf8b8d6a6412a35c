/*
 * Deletes achievements through the API and turns any thrown exception into a logged failure
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.services.log.Log

class ClearAchievementsWithAPIUseCase(
    private val learnerJourneyAPI: LearnerJourneyAPI
) : ClearAchievementsUseCase {

    override suspend operator fun invoke(): Result<Unit> = try {
        learnerJourneyAPI.deleteAchievements()
        // Unlike the streak use case, no local repository state is updated here.
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }
}
