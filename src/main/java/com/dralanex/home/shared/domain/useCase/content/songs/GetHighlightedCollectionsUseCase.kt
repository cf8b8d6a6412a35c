/*
 * Contract for loading song collections as view data inside a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData

interface GetHighlightedCollectionsUseCase {
    suspend operator fun invoke(): Result<List<SongCollectionViewData>>
}
