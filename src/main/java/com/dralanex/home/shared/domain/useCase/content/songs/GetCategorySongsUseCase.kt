/*
 * Contract for loading one song category's view data by its id, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData

interface GetCategorySongsUseCase {

    suspend operator fun invoke(
        categoryId: Int,
    ): Result<SongCategoryViewData>
}
