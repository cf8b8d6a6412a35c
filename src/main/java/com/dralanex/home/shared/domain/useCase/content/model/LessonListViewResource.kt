/*
 * Carries a course, its progress, its lesson view data, and whether to highlight the next-course
 * button.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress

data class LessonListViewResource(
    val lessonList: List<LessonViewData>,
    val courseProgress: CourseProgress,
    val course: Course,
    val highlightNextCourseButton: Boolean,
)
