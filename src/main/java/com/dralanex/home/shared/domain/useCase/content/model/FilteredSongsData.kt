/*
 * Pairs song lesson list view data with a user level that may be null.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.UserLevel

data class FilteredSongsData(
    val songs: SongLessonListViewData,
    val userLevel: UserLevel?,
)
