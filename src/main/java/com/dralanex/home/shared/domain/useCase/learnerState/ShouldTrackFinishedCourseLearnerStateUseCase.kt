package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

class ShouldTrackFinishedCourseLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository
) : ShouldTrackFinishedCourseUseCase {

    /**
     * @return true if the entire course journey state should be set to Finished.
     * This is true if all the lessons are finished.
     */
    override suspend operator fun invoke(
        courseId: Int,
        courseContentStatus: ContentStatus?
    ): Boolean {
        // Once the course is already Finished this returns false, so only the caller that sees it
        // unfinished triggers the Finished update.
        if (courseContentStatus?.isFinished == true) return false
        // If the lessons cannot be loaded, nothing is tracked.
        val lessons = contentRepository.getLessons(courseId).getOrElse { return false }
        // An empty lesson list counts as finished, since all() is true on no elements.
        return lessons.all { lesson -> lessonJourneyStepStatus(lesson.id).isFinished }
    }

    /**
     * Reads the current in-memory journey snapshot without suspending.
     */
    private fun lessonJourneyStepStatus(lessonId: Int) =
        learnerJourneyRepository.state.value.learnerJourney.getLessonStatus(lessonId)

}
