/*
 * Wraps one song lesson list in a data class that compares by it.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData

data class SongFavoritesViewData(
    val songLessonListViewData: SongLessonListViewData
)
