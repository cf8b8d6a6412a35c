package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

/**
 * Decoded input without a level gets BEGINNER; songId and tileImage may be null.
 */
@Serializable
data class Song(
    val songId: Int?,
    val lessonId: Int,
    val courseId: Int,
    val name: String,
    val songSlug: String,
    val legalStatus: String,
    val artist: String,
    val level: UserLevel = UserLevel.BEGINNER,
    val tileImage: String?,
    val isPremium: Boolean,
    val isNew: Boolean,
    val subLevel: ContentLevel,
)
