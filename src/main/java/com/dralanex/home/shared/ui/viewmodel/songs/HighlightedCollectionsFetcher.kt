/*
 * Hands the view model's highlighted song collections use case result straight back, unchanged and
 * without any extra handling.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData

internal class HighlightedCollectionsFetcher(private val viewModel: SongsViewModel) {

    suspend fun fetch(): Result<List<SongCollectionViewData>> {
        return viewModel.getHighlightedCollectionsUseCase()
    }

}
