/*
 * Reports the id of the first started step from the journey queries' started-or-finished ordering,
 * or null when no step is started. Exceptions are logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.services.log.Log

class GetCurrentStepUseCaseFromLearnerState(
  private val learnerJourneyQueries: LearnerJourneyQueries,
) : GetCurrentStepUseCase {
  override suspend fun invoke(): Result<Int?> {
    return try {
      val stepId = findMostRecentStartedStep()
      Result.success(value = stepId)
    } catch (e: Exception) {
      Log.e(throwable = e)
      Result.failure(exception = e)
    }
  }

  private suspend fun findMostRecentStartedStep(): Int? {
    val steps = learnerJourneyQueries.courseLessonStepsOrderedByStartedOrFinished()

    val latestStartedStep =
      steps.firstOrNull {
        it.status.isStarted
      }

    // A first started step that is also finished yields null, with no fallback to a later
    // unfinished step.
    return if (latestStartedStep?.status?.isFinished == true) {
      null
    } else {
      latestStartedStep?.id
    }
  }
}
