/*
 * Runs the query through the search engine on the injected coroutine context, converts the matched
 * songs into lesson list view data, and returns that as a Result. Exceptions other than
 * cancellation are logged and returned as a failure instead of being thrown.
 */
package com.dralanex.home.shared.domain.useCase.content.songs.search

import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SearchSongsByQueryUseCase(
    private val searchEngineProvider: SearchEngineProvider,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
    private val coroutineContext: CoroutineContext,
) : SearchSongsUseCase {

    override suspend fun invoke(searchQuery: String): Result<SongLessonListViewData> {
        return try {
            val matchedSongs =
                withContext(context = coroutineContext) {
                    searchEngineProvider.getEngine().search(query = searchQuery, maxTotalDistance = 2)
                }

            // getOrThrow turns a failed conversion into an exception, so the catch below logs it
            // and returns it as a failure.
            val songViewDatas =
                getSongLessonListViewDataUseCase.invoke(songLessons = matchedSongs).getOrThrow()

            return songViewDatas.let { Result.success(it) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates.
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
