package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

class ShouldTrackStartedCourseLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository
) : ShouldTrackStartedCourseUseCase {

    /**
     * @return true if the entire course journey state should be set to Started.
     * This is true if this is the first and only lesson step that is being Started in the course
     * Design-wise this behaviour should only happen once per course for the learner
     */
    override suspend operator fun invoke(
        lessonStep: LessonStep,
        stepStatusWhenTriggered: ContentStatus
    ): Boolean {
        // A step that is already Finished never starts its course.
        if (stepStatusWhenTriggered.isFinished) return false
        // journey is taken before the lessons are loaded
        val journey = learnerJourneyRepository.currentJourney
        // If the lessons cannot be loaded, the course is still reported as Started.
        val lessons = contentRepository.getLessons(lessonStep.courseId).getOrElse { return true }
        // All steps of all lessons are flattened, and the triggering step is left out. If any
        // other step is Finished, the course counts as already started. For example, with steps 1,
        // 2 and 3, triggering step 2 while step 3 is Finished gives false.
        val isNotFirstStartedLesson = lessons
            .asSequence()
            .flatMap { lesson -> lesson.stepIds }
            .filter { lessonStep.id != it }
            .any { stepId -> journey.getStepStatus(stepId).isFinished }
        return !isNotFirstStartedLesson
    }
}
