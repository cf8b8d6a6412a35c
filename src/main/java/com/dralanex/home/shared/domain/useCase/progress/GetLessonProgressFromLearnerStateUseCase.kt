/*
 * Works out a lesson's progress state and the fraction of its steps finished, using the learner
 * journey and several content use cases. invoke picks the song or lesson rules for the state, then
 * always adds the step ratio. The lesson rules check in this order: finished, the current lesson,
 * whether the course is in play, then whether this is the next lesson after a finished current
 * one. Any exception along the way is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextLessonUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentLessonUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import com.dralanex.home.shared.services.log.Log

class GetLessonProgressFromLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository,
    private val getCurrentLessonUseCase: GetCurrentLessonUseCase,
    private val getNextLessonUseCase: GetNextLessonUseCase,
    private val getLatestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val getNextCourseUseCase: GetNextCourseUseCase
) : GetLessonProgressUseCase {
    override suspend fun invoke(
        lessonId: Int,
        courseId: Int,
        isSong: Boolean
    ): Result<LessonProgress> {
        // Exceptions from either state lookup or from getLessonProgress are caught here, so
        // callers receive a failed Result instead of a throw.
        return try {
            val state = if (isSong) {
                getSongState(lessonId)
            } else {
                getLessonState(lessonId, courseId)
            }

            Result.success(
                LessonProgress(
                    state = state,
                    completionPercentage = getLessonProgress(lessonId)
                )
            )
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private suspend fun getLessonState(lessonId: Int, courseId: Int): LearnerProgressState {
        val learnerJourney = learnerJourneyRepository.currentJourney

        val lessonStatus = learnerJourney.getLessonStatus(lessonId)

        if (lessonStatus.isFinished) return LearnerProgressState.FINISHED

        // If the current lesson can't be resolved, any unfinished lesson is NONE.
        val currentLessonId = getCurrentLessonUseCase()
            .getOrNull() ?: return LearnerProgressState.NONE

        if (currentLessonId == lessonId) return LearnerProgressState.CURRENT

        val latestStartedCourseId =
            getLatestStartedCourseUseCase().getOrNull()
        val nextCourseId =
            getNextCourseUseCase(courseId)

        // This goes on only if the course matches getNextCourseUseCase's answer for it or the
        // latest started course. For example, courseId 5 with next 7 and latest started 5
        // continues, but next 7 with latest 3 gives NONE.
        if ((nextCourseId == null || nextCourseId != courseId) &&
            (latestStartedCourseId == null || latestStartedCourseId.id != courseId)
        ) {
            return LearnerProgressState.NONE
        }

        val currentLessonStatus = learnerJourney.getLessonStatus(currentLessonId)

        // A lesson can be NEXT only once the current lesson is finished.
        if (!currentLessonStatus.isFinished) return LearnerProgressState.NONE

        val lesson = getNextLessonUseCase(courseId).getOrNull()

        // NEXT needs the course's next lesson to be exactly this lesson; a failed lookup gives
        // NONE.
        if (lesson != null && lesson.id == lessonId) return LearnerProgressState.NEXT

        return LearnerProgressState.NONE
    }

    /**
     * Songs only have FINISHED, STARTED or NONE. FINISHED is checked first, so it wins if both
     * flags are set.
     */
    private fun getSongState(lessonId: Int): LearnerProgressState {
        val learnerJourney = learnerJourneyRepository.state.value.learnerJourney

        val lessonStatus = learnerJourney.getLessonStatus(lessonId)

        return when {
            lessonStatus.isFinished -> LearnerProgressState.FINISHED
            lessonStatus.isStarted -> LearnerProgressState.STARTED
            else -> LearnerProgressState.NONE
        }
    }

    private suspend fun getLessonProgress(
        lessonId: Int
    ): Float {
        // getOrThrow sends a failed lesson load to invoke's catch, which fails the whole result.
        val lesson = contentRepository.getLesson(lessonId).getOrThrow()
        val currentList = lesson.stepIds
            .filterNotNull()

        val allStepsCount = currentList.size
        // With no non-null steps, the result is 0 instead of a division by zero.
        if (allStepsCount == 0) return 0f
        val finishedStepsCount = currentList.count { stepId ->
            learnerJourneyRepository.currentJourney
                .getStepStatus(stepId).isFinished
        }

        // For example, 3 finished out of 4 steps gives 0.75; coerceIn keeps the value within 0 to
        // 1.
        return (finishedStepsCount.toFloat() / allStepsCount).coerceIn(0f, 1f)
    }
}
