/*
 * Holds one lesson's data as an immutable serializable value. Only id, courseId, subLevel and
 * stepIds have no defaults, so decoding fails when input omits any of them.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

/**
 * The annotation generates a serializer, so SongInfo, UserLevel and ContentLevel must be
 * serializable too.
 */
@Serializable
data class Lesson(
    val id: Int,
    val courseId: Int,
    val name: String = "",
    val description: String = "",
    val songInfo: SongInfo? = null,
    val isFree: Boolean = true,
    val level: UserLevel = UserLevel.BEGINNER,
    val pictureUrl: String = "",
    val heroImageUrl: String = "",
    val songImageUrl: String = "",
    val hqSongImageUrl: String = "",
    val subLevel: ContentLevel,
    val isNew: Boolean = false,
    val stepIds: List<Int>,
)
