/*
 * Contract for loading a single song collection by its id, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.entity.SongCollection

interface GetCollectionUseCase {
    suspend operator fun invoke(collectionId: Int): Result<SongCollection>
}
