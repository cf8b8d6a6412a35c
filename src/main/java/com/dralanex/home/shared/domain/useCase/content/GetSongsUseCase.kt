/*
 * Contract for getting song lesson list data either by a combined filter or by a free-text query,
 * each reported as a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.SongFilter

interface GetSongsUseCase {
    suspend fun byFilter(combinedFilter: SongFilter): Result<SongLessonListViewData>
    suspend fun byQuery(searchQuery: String): Result<SongLessonListViewData>
}
