/*
 * Flat immutable record of a recently played song lesson: ids, level, picture, title, progress and
 * access.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

/**
 * Only songId is nullable.
 */
data class RecentlyPlayedSongViewData(
    val courseId: Int,
    val lessonId: Int,
    val songId: Int?,
    val level: UserLevel,
    val pictureUrl: String,
    val isAccessible: Boolean,
    val progress: LessonProgress,
    val title: String
)
