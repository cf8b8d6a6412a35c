/*
 * Fetches the streak summary from the remote learner state repository. On success, it stores the
 * summary in the learner journey repository through a SetStreakSummary action. A failure is logged
 * and passed on unchanged. The final map {} drops the summary, so callers receive only Unit.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.remote.RemoteLearnerStateRepository
import com.dralanex.home.shared.services.log.Log

class RefreshStreakSummaryWithAPIUseCase(
    private val remoteLearnerStateRepository: RemoteLearnerStateRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
) : RefreshStreakSummaryUseCase {
    override suspend operator fun invoke(): Result<Unit> =
        remoteLearnerStateRepository.getStreakSummary()
            .onSuccess { streakSummary ->
                learnerJourneyRepository.update(
                    action = LearnerJourneyAction.SetStreakSummary(streakSummary),
                )
            }
            .onFailure { Log.e(it) }
            .map {}
}
