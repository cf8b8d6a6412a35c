/*
 * Picks, from the given lesson steps, the one the learner started most recently according to the
 * current journey's progress, and returns that progress entry's id, or null if none qualifies.
 * Exceptions are logged and returned as a failed Result instead of being thrown.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.services.log.Log
import kotlin.time.Instant

class GetLatestStartedStepFromContentUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
) : GetLatestStartedStepUseCase {
    override suspend fun invoke(steps: List<LessonStepViewData>) =
        try {
            findMostRecentStartedStep(steps).let {
                Result.success(it)
            }
        } catch (t: Exception) {
            Log.e(t)
            Result.failure(t)
        }

    /**
     * Steps with no progress entry, or with no start, are dropped. On a tie in start date,
     * maxByOrNull keeps the first such step in input order.
     */
    private fun findMostRecentStartedStep(steps: List<LessonStepViewData>): Int? {
        val progressSteps: Map<Int, LearnerJourney.Step> =
            learnerJourneyRepository.currentJourney
                .progress.steps
        return steps
            .mapNotNull { stepViewData ->
                progressSteps[stepViewData.lessonStep.id]
            }
            .filter { it.status.started != null }
            .maxByOrNull {
                it.status.started?.date ?: Instant.DISTANT_PAST
            }?.id
    }
}
