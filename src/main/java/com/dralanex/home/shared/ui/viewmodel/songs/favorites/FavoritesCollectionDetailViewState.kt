/*
 * Models the favorites collection detail screen as one Content value: Initial at start, then
 * Loading, an Error holding an AppError, or a Ready outcome.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.favorites

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.ui.error.model.AppError

data class FavoritesCollectionDetailViewState(val content: Content) {
    companion object {
        fun initial() = FavoritesCollectionDetailViewState(content = Content.Initial)
    }

    sealed class Content {
        data object Initial : Content()

        data object  Loading : Content()

        data class  Error(val error: AppError) : Content()

        /**
         * Ready groups the loaded outcomes: Favorites with list data, or Empty.
         */
        sealed class Ready : Content() {
            data class Favorites(val data: SongLessonListViewData) : Ready()

            data object Empty : Ready()
        }
    }
}
