/*
 * Contract for building a song category from a search query, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData

interface GetEmptySearchCategoryUseCase {
    suspend operator fun invoke(query: String): Result<SongCategoryViewData>
}
