/*
 * Serializable record with a required LevelCourseAlignmentConfig for each of the beginner,
 * intermediate and advanced levels, since none has a default.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import kotlinx.serialization.Serializable

@Serializable
data class LevelConfig(
    val beginner: LevelCourseAlignmentConfig,
    val intermediate: LevelCourseAlignmentConfig,
    val advanced: LevelCourseAlignmentConfig,
)
