/*
 * Serializable record linking a course id to its alignment and a nullable next course id.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import kotlinx.serialization.Serializable

@Serializable
data class CourseAlignmentConfig(
    val courseId: Int,
    val alignment: CourseAlignment,
    val nextCourseId: Int?,
)
