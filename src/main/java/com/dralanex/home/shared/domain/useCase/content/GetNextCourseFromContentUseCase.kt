/*
 * Picks the course after the latest started one: null unless that course has all its lessons
 * finished, otherwise the first following course that still has an unfinished lesson, reached
 * through repeated next-course lookups.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney

class GetNextCourseFromContentUseCase(
    private val getNextCourseIdUseCase: FindNextCourseIdUseCase,
    private val getLatestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val contentRepository: ContentRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
) : GetNextCourseUseCase {
    override suspend fun invoke(courseId: Int): Int? {
        var lastCourseId = getLatestStartedCourseUseCase().getOrNull()?.id ?: return null
        if (!isCourseFinished(lastCourseId)) return null

        // Skip forward past every course whose lessons are all finished
        while (isCourseFinished(lastCourseId)) {
            // A null next id ends the search with null; e.g. with courses 1 and 2 finished and 3
            // not, this returns 3.
            lastCourseId = getNextCourseIdUseCase(lastCourseId).getOrNull() ?: return null
        }

        return lastCourseId
    }

    private suspend fun isCourseFinished(courseId: Int): Boolean {
        val journey = learnerJourneyRepository.currentJourney
        val lessons = contentRepository.getLessons(courseId).getOrNull() ?: return false
        // A failed lesson load counts as unfinished and stops the loop, while a course with no
        // lessons counts as finished because all on an empty list is true.
        return lessons.all { journey.getLessonStatus(it.id).isFinished }
    }
}
