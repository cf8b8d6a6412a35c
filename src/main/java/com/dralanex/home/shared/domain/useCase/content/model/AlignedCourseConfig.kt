/*
 * Bundles a course with its alignment and the learner's progress on that course, so the three are
 * passed around as one value.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress

data class AlignedCourseConfig(
    val course: Course,
    val alignment: CourseAlignment,
    val learnerProgress: CourseProgress,
)
