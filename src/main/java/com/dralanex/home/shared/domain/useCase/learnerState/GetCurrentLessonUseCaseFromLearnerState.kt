/*
 * Resolves the current lesson by taking the first started lesson from the journey queries'
 * lessons, ordered by latest started or finished step, and falling back to the initial lesson's id
 * when none is started. Exceptions from either source are logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.services.log.Log

class GetCurrentLessonUseCaseFromLearnerState(
  private val learnerJourneyQueries: LearnerJourneyQueries,
  private val getInitialLessonUseCase: GetInitialLessonUseCase,
) : GetCurrentLessonUseCase {
  override suspend fun invoke(): Result<Int?> {
    return try {
      val lessonId = findMostRecentStartedLesson()
      Result.success(
        value = lessonId ?: getInitialLessonUseCase().lessonId,
      )
    } catch (e: Exception) {
      Log.e(throwable = e)
      Result.failure(exception = e)
    }
  }

  private suspend fun findMostRecentStartedLesson(): Int? {
    val lessons = learnerJourneyQueries.courseLessonsOrderedByLatestStartedOrFinishedStep()

    // The first match wins, so the query's ordering decides which started lesson counts as
    // current.
    val latestStartedLesson =
      lessons.firstOrNull { lesson ->
        lesson.status.isStarted
      }

    return latestStartedLesson?.id
  }
}
