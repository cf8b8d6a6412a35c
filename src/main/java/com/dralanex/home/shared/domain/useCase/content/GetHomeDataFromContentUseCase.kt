/*
 * Builds the home screen data for one course by chaining several use cases and the content
 * repository, each returning a Result. Every step except recently played songs is unwrapped with
 * getOrThrow, so the first failure jumps to the catch block, where it is logged and returned. The
 * steps run in order because later ones need the resolved course and its lessons.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.services.log.Log

internal class GetHomeDataFromContentUseCase(
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase,
    private val latestStartedLessonUseCase: GetLatestStartedLessonUseCase,
    private val contentRepository: ContentRepository,
    private val getNextCourseUseCase: FindNextCourseIdUseCase,
    private val lessonsUseCase: GetAllLessonsUseCase,
    private val getRecentlyPlayedSongsUseCase: GetRecentlyPlayedSongsUseCase,
    private val getCourseProgressUseCase: GetCourseProgressUseCase
) : GetHomeDataUseCase {

    override suspend fun invoke(courseId: Int?): Result<HomeViewResource> = try {
        // A requested course is loaded; otherwise the latest started course is used
        val course = if (courseId != null) {
            contentRepository.getCourse(courseId).getOrThrow()
        } else {
            latestStartedCourseUseCase().getOrThrow()
        }
        // The copy carries the id from the next-course lookup with the course data.
        val updatedCourse = course.copy(
            nextCourseId = getNextCourseUseCase(course.id).getOrThrow()
        )
        val lessons = lessonsUseCase(updatedCourse.id).getOrThrow()
        val latestStartedLesson = latestStartedLessonUseCase(
            updatedCourse.id,
            lessons.map { it.lesson }
        ).getOrThrow()
        // An empty lesson list makes last() throw, which ends as a failed Result.
        val isLastLessonFinished = lessons
            .last()
            .lessonProgress
            .state == LearnerProgressState.FINISHED
        // A failed or null songs lookup still yields a home view, just with no songs.
        val recentlyPlayedSongs = getRecentlyPlayedSongsUseCase().getOrNull() ?: emptyList()
        val courseProgress = getCourseProgressUseCase(updatedCourse.id).getOrThrow()

        // The button is highlighted if either the course or its last lesson is finished, e.g. when
        // course progress isn't FINISHED but the final lesson is.
        Result.success(
            HomeViewResource(
                currentCourse = updatedCourse,
                courseProgress = courseProgress,
                lessonsViewData = lessons,
                focusLessonId = latestStartedLesson,
                highlightNextCourseButton = courseProgress.state == LearnerProgressState.FINISHED || isLastLessonFinished,
                recentlyPlayedSongs = recentlyPlayedSongs,
            )
        )
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }
}
