/*
 * Holds the song collection detail screen state: the target view it was opened for, plus one
 * content phase that is initial, loading, ready with view data, or error.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail

import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionDetailViewData
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.TargetView

data class SongCollectionDetailViewState(
    val targetView: TargetView.SongCollectionDetail,
    val content: Content
) {

    companion object {
        /**
         * Begins in Content.Initial, so nothing is loaded or shown yet; the target view is kept as
         * passed in.
         */
        fun initial(targetView: TargetView.SongCollectionDetail) = SongCollectionDetailViewState(
            targetView = targetView,
            content = Content.Initial
        )
    }

    /**
     * Only Ready and Error carry a payload, so code must match on the subtype before it can read
     * data or error.
     */
    sealed class Content {
        data object Initial : Content()
        data object Loading : Content()
        data class Ready(val data: SongCollectionDetailViewData) : Content()
        data class Error(val error: AppError) : Content()
    }
}
