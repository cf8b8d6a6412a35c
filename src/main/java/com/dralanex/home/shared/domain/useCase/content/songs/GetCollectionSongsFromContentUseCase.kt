/*
 * Builds the detail view of one song collection: it looks up the collection by id, keeps the songs
 * whose lessonId is in the collection's selectedSongs, and turns them into learner-journey view
 * data. A failure at any step is logged and returned as a failed Result instead of being thrown.
 * Such a failure can come from either repository call, an unknown collection id or the mapping use
 * case.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionDetailViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetSongLessonListViewDataUseCase
import com.dralanex.home.shared.services.log.Log

class GetCollectionSongsFromContentUseCase(
    private val contentRepository: ContentRepository,
    private val getSongLessonListViewDataUseCase: GetSongLessonListViewDataUseCase,
) : GetCollectionSongsUseCase {
    override suspend fun invoke(
        collectionId: Int,
    ): Result<SongCollectionDetailViewData> {
        return try {
            val collectionData = contentRepository.getCollections().getOrThrow()
            val collection = collectionData.find { it.id == collectionId }
                ?: throw NoSuchElementException("Could not find collection by id: $collectionId")
            // As a set, duplicate ids in selectedSongs collapse.
            val selectedIds = collection.selectedSongs.toSet()

            val allSongs = contentRepository.getAllSongs().getOrThrow()
            // Song order follows getAllSongs, not selectedSongs. For example, selectedSongs [7, 3]
            // with songs [3, 5, 7] yields 3 then 7.
            val availableSongs = allSongs.filter { it.lessonId in selectedIds }
            val songs = getSongLessonListViewDataUseCase(availableSongs).getOrThrow()

            return Result.success(
                SongCollectionDetailViewData(
                    songCollection = collection,
                    songs = songs,
                ),
            )
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
