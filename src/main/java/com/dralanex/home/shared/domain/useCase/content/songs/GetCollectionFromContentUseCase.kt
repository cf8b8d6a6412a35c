/*
 * Finds one song collection by id among the repository's collections and returns it as a Result,
 * logging any failure.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.services.log.Log

class GetCollectionFromContentUseCase(
    private val contentRepository: ContentRepository,
) : GetCollectionUseCase {
    override suspend fun invoke(collectionId: Int): Result<SongCollection> = try {
        val collections = contentRepository.getCollections().getOrThrow()
        // first throws NoSuchElementException when no id matches, which becomes a failure result.
        // With duplicate ids, the earliest match wins.
        val collection = collections.first { it.id == collectionId }
        Result.success(collection)
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }
}
