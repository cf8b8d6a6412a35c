/*
 * Lists the actions the favorites collection detail screen can emit: song press and favorite press
 * carry the pressed song's view data, while lesson list and error actions are wrapped in their own
 * subtypes.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.favorites

import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction

sealed class FavoritesCollectionDetailViewAction {
    data object BackPressed : FavoritesCollectionDetailViewAction()
    data class SongPressed(val songData: SongViewData) : FavoritesCollectionDetailViewAction()
    /**
     * Carries the same SongViewData type as SongPressed, so handlers can tell the two apart only
     * by subtype.
     */
    data class SongFavoritePressed(val songData: SongViewData) :
        FavoritesCollectionDetailViewAction()

    data class SongLessonAction(val action: SongLessonListViewAction) :
        FavoritesCollectionDetailViewAction()

    data class Error(val action: ErrorViewAction) : FavoritesCollectionDetailViewAction()
}
