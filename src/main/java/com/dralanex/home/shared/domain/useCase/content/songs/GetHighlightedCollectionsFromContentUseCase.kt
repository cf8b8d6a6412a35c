/*
 * Wraps each collection from the repository in view data, without any highlighted filtering. A
 * repository failure is rethrown by getOrThrow, then logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.services.log.Log

class GetHighlightedCollectionsFromContentUseCase(
    private val contentRepository: ContentRepository,
) : GetHighlightedCollectionsUseCase {
    
    override suspend fun invoke(): Result<List<SongCollectionViewData>> {
        return try {
            val collections = contentRepository.getCollections().getOrThrow()
            // Keeps the repository's order, one item per collection. An empty list gives an empty
            // success.
            val viewData = collections.map { collection ->
                SongCollectionViewData(collection)
            }
            Result.success(viewData)
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }
}
