/*
 * Serializable event kinds for a course being started or finished.
 */
package com.dralanex.home.shared.entity.learnerJourney

import kotlinx.serialization.Serializable

@Serializable
enum class CourseProgressEventType {
    COURSE_STARTED,
    COURSE_FINISHED,
}
