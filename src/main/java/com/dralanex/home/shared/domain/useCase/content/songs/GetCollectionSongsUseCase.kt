/*
 * Contract for loading one song collection together with its songs as view data, wrapped in a
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionDetailViewData

interface GetCollectionSongsUseCase {
    suspend operator fun invoke(collectionId: Int): Result<SongCollectionDetailViewData>
}
