/*
 * Groups a song category with its song lesson list and a view-all flag.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.SongCategory

/**
 * isViewAllVisible defaults to false.
 */
data class SongCategoryViewData(
    val songCategory: SongCategory,
    val songs: SongLessonListViewData,
    val isViewAllVisible: Boolean = false
)
