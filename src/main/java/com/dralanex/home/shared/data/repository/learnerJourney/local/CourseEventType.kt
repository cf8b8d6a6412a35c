/*
 * Lists the two serializable course event kinds: course started and course finished.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.local

import kotlinx.serialization.Serializable

@Serializable
enum class CourseEventType { COURSE_STARTED, COURSE_FINISHED }
