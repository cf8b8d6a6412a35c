package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

/**
 * this class hold all metadata and information about the state of a song
 * for example, is song done or not or if its accessible or not
 */
data class SongViewData(
    val song: Song,
    val state: LessonProgress,
    val isAccessible: Boolean?,
    val isFavorite: Boolean = false
)
