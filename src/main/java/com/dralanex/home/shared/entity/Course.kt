/*
 * Holds one course's serializable data; every field except id and subLevel has a default, so only
 * those two must be supplied.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

/**
 * When decoding, input must contain id and subLevel, while missing defaulted fields take their
 * defaults.
 */
@Serializable
data class Course(
    val id: Int,
    val name: String = "",
    val description: String = "",
    val pictureUrl: String = "",
    val heroImageUrl: String = "",
    val level: UserLevel = UserLevel.BEGINNER,
    val nextCourseId: Int? = null,
    val subLevel: ContentLevel
)
