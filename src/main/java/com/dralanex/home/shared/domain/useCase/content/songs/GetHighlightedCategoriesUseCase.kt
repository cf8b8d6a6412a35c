/*
 * Contract for loading highlighted song categories as view data inside a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData

interface GetHighlightedCategoriesUseCase {
    suspend operator fun invoke(): Result<List<SongCategoryViewData>>
}
