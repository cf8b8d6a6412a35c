/*
 * Decides whether a lesson should prompt an assessment, using the learner's recorded progress and
 * the lesson's steps from content. A lesson already marked reviewed never needs one. Otherwise the
 * share of finished steps is compared with ASSESSMENT_COMPLETION_THRESHOLD.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.initializedOrThrow
import com.dralanex.home.shared.services.log.Log

class IsLessonRequiresAssessmentLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository
) : IsLessonRequiresAssessmentUseCase {
    override suspend fun invoke(courseId: Int, lessonId: Int): Result<Boolean> {
        return try {
            // Throws when the learner state is not initialized, and the catch turns that into a
            // logged failure.
            val initializedLearnerState = learnerJourneyRepository.state.value.initializedOrThrow()

            val lessonProgress = initializedLearnerState.learnerJourney.progress

            // A lesson with no assessment record counts as not reviewed.
            val isReviewed = lessonProgress.lessonAssessments[lessonId]?.isReviewed ?: false

            if(isReviewed){
                return Result.success(false)
            }

            val lessonSteps = contentRepository.getLessonSteps(lessonId = lessonId).getOrThrow()
            // An empty step list would make the ratio below divide by zero, so it is reported as a
            // failure.
            if (lessonSteps.isEmpty()) {
                throw Exception("Lesson with id $lessonId has ${lessonSteps.size} steps")
            }

            val completedSteps = lessonSteps.filter {
                // Steps with no progress entry count as unfinished.
                lessonProgress.steps[it.id]?.status?.isFinished ?: false
            }

            // For example, 3 of 5 steps finished gives 0.6, which meets the threshold, while 2 of
            // 5 gives 0.4 and returns false.
            val completionLevel = completedSteps.size.toFloat() / lessonSteps.size

            // An assessment is due once at least 60% of the lesson's steps are finished
            return Result.success(completionLevel >= ASSESSMENT_COMPLETION_THRESHOLD && !isReviewed)
        }catch (e: Throwable) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
