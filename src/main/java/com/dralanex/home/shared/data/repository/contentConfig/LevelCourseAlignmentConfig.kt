/*
 * Serializable holder of course alignment entries, grouped as a list of lists.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import kotlinx.serialization.Serializable

@Serializable
data class LevelCourseAlignmentConfig(val courseAlignment: List<List<CourseAlignmentConfig>>)
