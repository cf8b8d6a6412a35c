/*
 * Picks the course a learner should resume. It loads every course, drops those the song check
 * confirms as songs, and maps the current lesson to its course. Whenever the lesson or its course
 * can't be resolved, it falls back to a level-based course or the first remaining one. Any
 * exception is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.GetNextCourseForUserLevel
import com.dralanex.home.shared.domain.useCase.learnerState.GetCurrentLessonUseCase
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.CoursesException
import com.dralanex.home.shared.util.errors.LessonsException

class GetLatestStartedCourseFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val getNextCourseForUserLevel: GetNextCourseForUserLevel,
    private val isSongUseCase: IsSongUseCase,
    private val getCurrentLessonUseCase: GetCurrentLessonUseCase
) : GetLatestStartedCourseUseCase {

    /**
     * Repository failures are rethrown as CoursesException and caught below, so callers receive a
     * Result. The chosen course is fetched again by id rather than taken from the map.
     */
    override suspend operator fun invoke(): Result<Course> = try {
        val allCourses = contentRepository.getAllCourses().getOrElse {
            throw CoursesException(CoursesException.Identifier.NO_GET_ALL_COURSES)
        }.associateBy { it.id }

        // A course whose song check fails is treated as a regular course
        val nonSongCourseMap = allCourses.filterValues { course ->
            isSongUseCase(course.id).getOrNull() != true
        }

        val currentCourseId = findCurrentCourseId(nonSongCourseMap)

        Result.success(
            contentRepository.getCourse(currentCourseId).getOrElse {
                throw CoursesException(
                    CoursesException.Identifier.NO_COURSE_WITH_ID,
                    currentCourseId
                )
            }
        )
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }

    private suspend fun findCurrentCourseId(nonSongCourseMap: Map<Int, Course>): Int {
        val lessonId = getCurrentLessonUseCase().getOrNull()
            ?: return findDefaultCourseId(nonSongCourseMap)

        val lessonResult = contentRepository.getLesson(lessonId)
        val throwable = lessonResult.exceptionOrNull()

        if (throwable != null) {
            Log.e(LessonsException(LessonsException.Identifier.NO_LESSON_WITH_ID, lessonId))
            return findDefaultCourseId(nonSongCourseMap)
        }

        val courseId = lessonResult.getOrThrow().courseId

        // A lesson whose course is a song or absent from the catalogue logs an error and falls
        // back to the default course instead of failing.
        return if (courseId in nonSongCourseMap.keys) courseId
        else {
            Log.e(CoursesException(CoursesException.Identifier.NO_COURSE_WITH_ID, courseId))
            findDefaultCourseId(nonSongCourseMap)
        }
    }

    /**
     * The map keeps insertion order, so with no level-based pick, courses 3 then 7 give 3. An
     * empty map makes first() throw NoSuchElementException, which invoke returns as a failure.
     */
    private suspend fun findDefaultCourseId(nonSongCourseMap: Map<Int, Course>): Int =
        getNextCourseForUserLevel(nonSongCourseMap.values.toList()) ?: nonSongCourseMap.values.first().id
}
