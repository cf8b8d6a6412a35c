/*
 * Finds the id of the learner's next step and returns it in a Result, where null means no next
 * step was found. With no journey steps, it uses the first step of the lesson from
 * GetCurrentLessonUseCase. When the leading journey step is finished, it loads that step's lesson
 * and scans the later step ids for one that is not finished.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.services.log.Log

class GetNextStepUseCaseFromContent(
    private val learnerJourneyQueries: LearnerJourneyQueries,
    private val contentRepository: ContentRepository,
    private val getCurrentLessonUseCase: GetCurrentLessonUseCase,
) : GetNextStepUseCase {

    override suspend fun invoke(): Result<Int?> {
        return try {
            // Any exception, including a failed lesson load through getOrThrow, is logged and
            // returned as a failure.
            Result.success(findNextStepId())
        } catch (error: Exception) {
            Log.e(error)
            Result.failure(error)
        }
    }

    private suspend fun findNextStepId(): Int? {
        val stepsForNonSongCourses = learnerJourneyQueries.courseLessonStepsOrderedByStartedOrFinished()
        val currentlyInProgressOrLastFinishedStep = stepsForNonSongCourses.firstOrNull()

        when (currentlyInProgressOrLastFinishedStep) {
            // An empty journey list falls back to the current lesson's first step.
            null -> return firstStepOfCurrentLesson()

            else -> {
                if (currentlyInProgressOrLastFinishedStep.status.isFinished) {
                    val checkInProgressOrLastFinishedStepLesson = contentRepository
                        .getLesson(currentlyInProgressOrLastFinishedStep.lessonId)
                        .getOrThrow()
                    val stepIds = checkInProgressOrLastFinishedStepLesson.stepIds
                    val index = stepIds.indexOf(currentlyInProgressOrLastFinishedStep.id)
                    // A step id missing from the lesson gives index -1, so the scan starts at 0.
                    // Example: stepIds [10, 11, 12] with step 11 finished gives index 1, so the
                    // scan starts at 12.
                    val isSameLesson = index < 0 || stepIds.listIterator(index).hasNext()

                    return if (isSameLesson) {
                        findNextUnfinishedStep(
                            lessonStepsIds = stepIds,
                            currentIndex = index + 1,
                            stepsForNonSongCourses = stepsForNonSongCourses,
                        )
                    } else {
                        null
                    }
                } else {
                    // A leading step that is not finished yields no next step.
                    return null
                }
            }
        }
    }

    private suspend fun firstStepOfCurrentLesson(): Int? {
        // Failures here become null rather than a failure result. This covers a failed
        // current-lesson lookup, a failed lesson load, or a lesson with no steps.
        val currentLesson = getCurrentLessonUseCase().getOrNull()

        return currentLesson?.let { lessonId ->
            contentRepository.getLesson(lessonId).getOrNull()?.stepIds
                ?.firstOrNull()
        }
    }

    private fun findNextUnfinishedStep(
        lessonStepsIds: List<Int>,
        currentIndex: Int,
        stepsForNonSongCourses: List<LearnerJourney.Step>,
    ): Int? {
        for (i in currentIndex until lessonStepsIds.size) {
            val stepToCheck = stepsForNonSongCourses.firstOrNull { it.id == lessonStepsIds[i] }
            val checkStepStatus = stepToCheck?.status
            // A step with no journey entry or no finished status is next. Null is returned once
            // all remaining ids are finished.
            if (stepToCheck == null || checkStepStatus == null || !checkStepStatus.isFinished) {
                return lessonStepsIds[i]
            }
        }
        return null
    }
}
