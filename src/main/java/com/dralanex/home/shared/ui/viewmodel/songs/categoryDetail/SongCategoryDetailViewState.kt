/*
 * Holds the category detail screen's state: the target view it was opened for, plus a content
 * phase that is initial, loading, ready with category data, or error.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail

import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.TargetView

data class SongCategoryDetailViewState(
    val targetView: TargetView.SongCategoryDetail,
    val content: Content = Content.Initial,
) {
    sealed class Content {
        object Initial : Content()
        object Loading : Content()
        data class Ready(val data: SongCategoryViewData) : Content()
        data class Error(val error: AppError) : Content()
    }

    companion object {
        /**
         * Starts with Initial content, the same as the constructor default, so callers only pass
         * the target view.
         */
        fun initial(targetView: TargetView.SongCategoryDetail) = SongCategoryDetailViewState(
            targetView = targetView,
            content = Content.Initial,
        )
    }
}
