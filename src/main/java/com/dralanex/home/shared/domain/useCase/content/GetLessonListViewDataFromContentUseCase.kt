/*
 * Builds the lesson-list screen data for one course. It fetches the lessons, the course, its
 * progress and the next course id in turn, and stops at the first failed Result, because each is
 * unwrapped with getOrThrow. The course is copied with the next course id filled in. The
 * next-course button is highlighted when the course counts as completed. Any exception, including
 * the one last() throws on an empty lesson list, is logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.services.log.Log

class GetLessonListViewDataFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val getNextCourseUseCase: FindNextCourseIdUseCase,
    private val getAllLessonsUseCase: GetAllLessonsUseCase,
    private val getCourseProgressUseCase: GetCourseProgressUseCase,
) : GetLessonListViewDataUseCase {
    override suspend fun invoke(courseId: Int): Result<LessonListViewResource> =
        try {
            val lessons =
                getAllLessonsUseCase(courseId)
                    .getOrThrow()
            val course = contentRepository.getCourse(courseId).getOrThrow()
            val progress = getCourseProgressUseCase(course.id).getOrThrow()
            val nextCourseId =
                getNextCourseUseCase(course.id).getOrThrow()
            val updatedCourse =
                course.copy(nextCourseId = nextCourseId)
            val allLessonsFinished =
                lessons.map { it.lessonProgress.state }
                    .all { it == LearnerProgressState.FINISHED }
            val lastLessonFinished =
                (lessons.last().lessonProgress.state == LearnerProgressState.FINISHED)
            // Either condition is enough: with three lessons where only the last is FINISHED,
            // allLessonsFinished is false but lastLessonFinished is true, so the button is
            // highlighted.
            val isFullCourseCompleted = allLessonsFinished || lastLessonFinished
            Result.success(
                LessonListViewResource(
                    lessonList = lessons,
                    courseProgress = progress,
                    course = updatedCourse,
                    highlightNextCourseButton = isFullCourseCompleted,
                ),
            )
        } catch (t: Exception) {
            Log.e(t)
            Result.failure(t)
        }
}
