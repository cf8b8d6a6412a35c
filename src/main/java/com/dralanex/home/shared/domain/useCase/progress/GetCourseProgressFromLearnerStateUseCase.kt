/*
 * Derives a course's progress state and completion fraction for the learner. It combines the
 * course's lessons from the content repository with lesson statuses from the current learner
 * journey. invoke computes the state first and the fraction second, and each step fetches the
 * lessons on its own. Both results go into one CourseProgress, or any exception becomes a logged
 * failure.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetNextCourseUseCase
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.services.log.Log

class GetCourseProgressFromLearnerStateUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val contentRepository: ContentRepository,
    private val getLatestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val getNextCourseUseCase: GetNextCourseUseCase
) : GetCourseProgressUseCase {
    override suspend fun invoke(courseId: Int): Result<CourseProgress> {
        // Exceptions thrown by either step, including those from the repositories or use cases,
        // are logged and returned as Result.failure instead of propagating.
        return try {
            val status = getState(courseId)
            val progress = getCourseProgress(courseId)
            Result.success(CourseProgress(status, progress))
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private suspend fun getCourseProgress(courseId: Int): Float {
        // A failed lesson fetch or an empty list returns 0f, which also keeps the division below
        // from dividing by zero.
        val lessons = contentRepository.getLessons(courseId).getOrNull()?.takeIf { it.isNotEmpty() } ?: return 0f
        val finishedLessons = learnerJourneyRepository.currentJourney.let {
            lessons.count { lesson ->
                it.getLessonStatus(lesson.id).isFinished
            }
        }
        // This is the fraction of finished lessons, clamped to 0..1; for example, 3 finished out
        // of 4 gives 0.75.
        return (finishedLessons / lessons.size.toFloat()).coerceIn(0f, 1f)
    }

    private suspend fun getState(courseId: Int): LearnerProgressState {
        // Only a failed fetch returns NONE here; an empty list still goes through the when below.
        val lessons = contentRepository.getLessons(courseId).getOrNull() ?: return LearnerProgressState.NONE
        val latestStartedCourse = getLatestStartedCourseUseCase.invoke().getOrNull()
        val currentJourney = learnerJourneyRepository.currentJourney
        val isLatestStartedCourse = latestStartedCourse?.id == courseId

        // Branches are tried in order, so CURRENT and NEXT take precedence over the lesson-based
        // states. A latest-started course with every lesson finished skips CURRENT and ends as
        // FINISHED. NEXT is possible only for a course other than the latest started one.
        return when {
            // Course already started and has unfinished lessons
            isLatestStartedCourse && lessons.any { lesson ->
                !learnerJourneyRepository.currentJourney.getLessonStatus(lesson.id).isFinished
            } -> LearnerProgressState.CURRENT

            // Course is the next one to take
            !isLatestStartedCourse && getNextCourseUseCase.invoke(courseId) == courseId -> LearnerProgressState.NEXT

            lessons.isEmpty() -> LearnerProgressState.NONE
            lessons.any { lesson -> !currentJourney.getLessonStatus(lesson.id).isFinished } -> {
                val isAnyLessonStarted = lessons.any { lesson ->
                    currentJourney.getLessonStatus(lesson.id).isStarted
                }
                // This is reached only when at least one lesson is unfinished, so any started
                // lesson means partial progress.
                if (isAnyLessonStarted) {
                    // Some lessons started but not all finished
                    LearnerProgressState.STARTED
                } else {
                    // No lesson started yet
                    LearnerProgressState.NONE
                }
            }

            else -> {
                // All lessons finished
                LearnerProgressState.FINISHED
            }
        }
    }
}
