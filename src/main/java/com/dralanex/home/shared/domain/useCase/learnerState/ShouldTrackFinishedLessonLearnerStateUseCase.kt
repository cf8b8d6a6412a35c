package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

class ShouldTrackFinishedLessonLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository
) : ShouldTrackFinishedLessonUseCase {

    /**
     * @return true if the entire lesson journey state should be set to Finished
     * This is true if all the lesson steps are finished.
     */
    override suspend operator fun invoke(
        lessonStep: LessonStep,
        lessonContentStatus: ContentStatus?
    ): Boolean {
        // A lesson that is already Finished returns false, so the update fires once.
        if (lessonContentStatus?.isFinished == true) return false
        // If the steps cannot be loaded this returns true, the opposite of the course check. Each
        // content type must be checked against this.
        val lessonSteps =
            contentRepository.getLessonSteps(lessonStep.lessonId).getOrElse { return true }
        // The journey is read again for every step. An empty step list yields true.
        return lessonSteps.all { step -> learnerJourneyRepository.currentJourney.getStepStatus(step.id).isFinished }
    }

}
