/*
 * Builds the beginner, intermediate and advanced course sections from the loaded level
 * configuration. Each configured entry is paired with its course and that course's learner
 * progress. All courses are fetched once and shared by the three levels. Any failure aborts the
 * whole build and is logged. This includes a failed repository result, an unmatched or duplicated
 * course id, or a failed progress lookup. The failure is then returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignmentConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSectionConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSections
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressUseCase
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.CoursesException

class GetAllCoursesFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val contentConfigRepository: ContentConfigRepository,
    private val getCourseProgressUseCase: GetCourseProgressUseCase,
) : GetAllCoursesUseCase {

    override suspend operator fun invoke(): Result<AlignedCourseSections> {
        return try {
            // getOrThrow turns a failed load into an exception, so the catch below handles it
            // together with every other failure.
            val config = contentConfigRepository.loadContentConfiguration().getOrThrow()
            val levelConfig = config.levelConfig
            val allCourses = contentRepository.getAllCourses().getOrThrow()

            // The levels are built one after another, so an error while building beginner stops
            // intermediate and advanced from being built at all.
            val beginner = createAlignedCourses(
                allCourses,
                levelConfig.beginner.courseAlignment
            )
            val intermediate = createAlignedCourses(
                allCourses,
                levelConfig.intermediate.courseAlignment
            )
            val advanced = createAlignedCourses(
                allCourses,
                levelConfig.advanced.courseAlignment
            )

            Result.success(
                AlignedCourseSections(
                    AlignedCourseSectionConfig(beginner),
                    AlignedCourseSectionConfig(intermediate),
                    AlignedCourseSectionConfig(advanced),
                )
            )
        } catch (e: Exception) {
            // The error is logged here and then handed to the caller as the Result's failure
            // instead of being rethrown.
            Log.e(e)
            Result.failure(e)
        }
    }

    /**
     * The row nesting and order are kept: a config of [[3, 7], [5]] yields two rows, holding
     * courses 3 and 7, then course 5.
     */
    private suspend fun createAlignedCourses(
        courses: List<Course>,
        alignmentConfig: List<List<CourseAlignmentConfig>>,
    ): List<List<AlignedCourseConfig>> = alignmentConfig.map { row ->
        row.map { config ->
            val course = find(config.courseId, courses)
            AlignedCourseConfig(
                course = course,
                alignment = config.alignment,
                learnerProgress = getCourseProgressUseCase(course.id).getOrThrow(),
            )
        }
    }

    // Exactly one course must match the id; otherwise a CoursesException is thrown.
    private fun find(courseId: Int, courses: List<Course>): Course {
        // The whole list is scanned instead of stopping at the first match, which is what lets
        // duplicate ids be detected.
        val validCourses = courses.filter { it.id == courseId }

        if (validCourses.size > 1) {
            throw CoursesException(
                CoursesException.Identifier.TOO_MANY_COURSES_FOR_ID,
                courseId
            )
        }
        if (validCourses.isEmpty()) {
            throw CoursesException(
                CoursesException.Identifier.NO_COURSE_WITH_ID,
                courseId
            )
        }

        // Both checks above have passed, so the list holds one course and last() returns that
        // single match.
        return validCourses.last()
    }
}
