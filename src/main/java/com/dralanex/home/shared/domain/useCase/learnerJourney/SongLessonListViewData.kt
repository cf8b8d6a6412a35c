package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.domain.useCase.content.model.SongViewData

/**
 * Data for presenting the songs for a lesson.
 */
data class SongLessonListViewData(
    val map: Map<Int, SongViewData>,
    val ids: List<Int> = map.keys.toList()
) {
    val list: List<SongViewData> by lazy { map.values.toList() }

    /**
     * Updates a [SongViewData] item in the map and returns a new [SongLessonListViewData]
     */
    fun updateItem(item: SongViewData): SongLessonListViewData {
        val newMap = map.toMutableMap()
        // Entries are keyed by lesson id, so this replaces any item with the same lesson.
        newMap[item.song.lessonId] = item
        return copy(map = newMap)
    }

    /**
     * Removes an item from the map and returns a new [SongLessonListViewData]
     */
    fun removeItem(item: SongViewData): SongLessonListViewData {
        val newMap = map.toMutableMap()
        newMap.remove(item.song.lessonId)
        // Unlike updateItem, ids is rebuilt here and follows the map's key order.
        return copy(map = newMap, ids = newMap.keys.toList())
    }
}
