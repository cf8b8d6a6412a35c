/*
 * Contract for searching songs by a text query, with success or failure given as a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs.search

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData

interface SearchSongsUseCase {
    suspend operator fun invoke(searchQuery: String): Result<SongLessonListViewData>
}
