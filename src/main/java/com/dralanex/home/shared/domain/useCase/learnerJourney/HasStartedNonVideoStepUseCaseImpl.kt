/*
 * Reports whether any started or finished course or song lesson step is not a video, by fetching
 * each lesson's steps from the content repository and returning true on the first match.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

class HasStartedNonVideoStepUseCaseImpl(
    private val learnerJourneyQueries: LearnerJourneyQueries,
    private val contentRepository: ContentRepository,
) : HasStartedNonVideoStepUseCase {
    override suspend fun invoke(): Boolean {
        val lessonSteps =
            learnerJourneyQueries.courseLessonStepsOrderedByStartedOrFinished() +
                    learnerJourneyQueries.songLessonStepsOrderedByStartedOrFinished()

        // Caches steps per lesson, so a lesson reached by several journey entries is fetched once;
        // a failed fetch is cached as empty, so that lesson's steps never match.
        val stepTypeByLessonId = mutableMapOf<Int, List<LessonStep>>()

        lessonSteps.forEach { lesson ->
            val steps =
                stepTypeByLessonId.getOrPut(lesson.lessonId) {
                    contentRepository.getLessonSteps(lesson.lessonId).getOrNull().orEmpty()
                }
            if (steps.any { it.id == lesson.id && it.stepType != StepType.VIDEO }) return true
        }

        return false
    }
}
