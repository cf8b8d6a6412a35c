package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.services.log.Log

class ShouldTrackStartedLessonLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository
) : ShouldTrackStartedLessonUseCase {

    /**
     * @return true if the entire lesson journey state should be set to Started.
     * This is true if this is the first and only lesson step that is being Started in the lesson.
     * Therefore it should only happen once per lesson for the learner
     */
    override suspend operator fun invoke(
        lessonStep: LessonStep,
        stepStatusWhenTriggered: ContentStatus
    ): Boolean {
        // we don't track video steps so we dont want to start their parent lesson
        if (lessonStep.stepType == StepType.VIDEO) return false
        // if this step has already been interacted with, we don't want to mark its lesson as started - cause its impacted some other way
        if (stepStatusWhenTriggered.isStarted || stepStatusWhenTriggered.isFinished) return false
        // A load failure is logged with the lesson and step ids, and nothing is tracked.
        val lessonSteps =
            contentRepository.getLessonSteps(lessonStep.lessonId).getOrElse {
                Log.e(Exception("Could not get lesson steps for Started Lesson tracking: lesson ${lessonStep.lessonId}, step ${lessonStep.id}"))
                return false
            }
        // With no steps there is nothing to start, so this returns false.
        if (lessonSteps.isEmpty()) return false // should not happen
        // The triggering step is left out so that only its siblings decide. Its own status was
        // already checked above.
        val otherLessonSteps = lessonSteps.filter { it.id != lessonStep.id }
        val otherLessonStepsStatuses =
            learnerJourneyRepository.currentJourney.let { journey ->
                otherLessonSteps.map { step -> step to journey.getStepStatus(step.id) }
            }
        // Video steps are skipped because they are never tracked. Any other sibling that is
        // Started or Finished means the lesson already began. For example, siblings [video
        // Finished, exercise not started] give true, but [exercise Started] gives false.
        return otherLessonStepsStatuses.all { (step, status) ->
            // ignore video steps
            if (step.stepType == StepType.VIDEO) true
            else status.isStarted.not() && status.isFinished.not()
        }
    }

}
