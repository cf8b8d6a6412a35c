/*
 * Chooses which lesson in a list to resume. The most recently started lesson in the current
 * journey wins. Otherwise it takes the profile's initial lesson if that lesson is in the list,
 * else the first lesson. Errors are logged and returned as failures.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.services.log.Log
import kotlin.time.Instant

class GetLatestStartedLessonFromContentUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val getInitialLessonUseCase: GetInitialLessonUseCase
) : GetLatestStartedLessonUseCase {

    override suspend operator fun invoke(
        courseId: Int,
        lessons: List<Lesson>
    ): Result<Int> = try {
        Result.success(findMostRecentStartedLesson(lessons))
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }

    /**
     * A started lesson without a start time ranks as DISTANT_PAST, so any timed one beats it. An
     * empty list makes first() throw, and invoke catches that.
     */
    private fun findMostRecentStartedLesson(lessons: List<Lesson>): Int {
        val lessonsMap = learnerJourneyRepository.currentJourney.progress.lessons

        return lessons
            .mapNotNull { lessonsMap[it.id] }
            .filter { it.status.isStarted }
            .maxByOrNull { it.status.started?.date ?: Instant.DISTANT_PAST }
            ?.id
            ?: lessons.find { it.id == getInitialLessonUseCase().lessonId }?.id
            ?: lessons.first().id
    }
}
