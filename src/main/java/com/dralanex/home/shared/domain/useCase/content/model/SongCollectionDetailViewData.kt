/*
 * Pairs a song collection with its song lesson list; as a data class it compares by both values.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.SongCollection

data class SongCollectionDetailViewData(
    val songCollection: SongCollection,
    val songs: SongLessonListViewData
)
