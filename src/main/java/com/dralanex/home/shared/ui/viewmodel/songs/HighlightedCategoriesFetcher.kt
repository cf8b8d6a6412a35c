/*
 * Hands the view model's highlighted song categories use case result straight back, unchanged and
 * without any extra handling.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData

internal class HighlightedCategoriesFetcher(private val viewModel: SongsViewModel) {

    suspend fun fetch(): Result<List<SongCategoryViewData>> {
        return viewModel.getHighlightedCategoriesUseCase()
    }

}
