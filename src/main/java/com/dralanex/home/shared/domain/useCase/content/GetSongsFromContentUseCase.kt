/*
 * Lists songs for the song lesson screen, either by narrowing the repository's full song list with
 * a sub-level and category filter or by passing a text query to the search use case. On both paths
 * any thrown exception is logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.songs.search.SearchSongsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.entity.song.matchesCategory
import com.dralanex.home.shared.entity.song.matchesFilter
import com.dralanex.home.shared.entity.song.matchesLevel
import com.dralanex.home.shared.platform.compareToLocale
import com.dralanex.home.shared.services.log.Log

class GetSongsFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
    private val searchSongsUseCase: SearchSongsUseCase
) : GetSongsUseCase {
    override suspend fun byFilter(combinedFilter: SongFilter): Result<SongLessonListViewData> {
        return try {
            // getOrThrow turns a failed repository load into an exception, so it reaches the catch
            // below and is logged and returned as a failure.
            val allSongs = contentRepository.getAllSongs().getOrThrow()

            val levelPredicate = matchesLevel(combinedFilter.subLevel)
            val categoryPredicate = matchesCategory(combinedFilter.category)

            // A song is kept only when both the sub-level and the category predicates accept it.
            val combinedPredicate: (Song) -> Boolean = { levelPredicate(it) && categoryPredicate(it) }

            // Free songs first, then by locale-aware name
            val filtered = allSongs
                .filter(combinedPredicate)
                .sortedWith(
                    compareBy<Song> { it.isPremium }
                        .thenComparator { a, b ->
                            a.name.compareToLocale(b.name)
                        }
                )

            // The sorted list is passed on in that order, and a failure from building the view
            // data is rethrown and handled like any other error.
            return Result.success(getSongLessonListViewDataUseCase(filtered).getOrThrow())
        }catch (e: Exception) {
            Log.e(e)
            return Result.failure(e)
        }
    }

    override suspend fun byQuery(searchQuery: String): Result<SongLessonListViewData> {
        return try {
            // The search use case's own Result is returned as it is; only exceptions it throws are
            // logged here.
            searchSongsUseCase(searchQuery)
        }catch (e: Exception) {
            Log.e(e)
            return Result.failure(e)
        }
    }
}
