/*
 * Lists the actions the song collection detail screen can emit: lesson list actions and error
 * actions are wrapped in their own subtypes, while back press carries no data.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail

import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction

sealed class SongCollectionDetailViewAction {
    data class SongLessonAction(val action: SongLessonListViewAction) :
        SongCollectionDetailViewAction()

    data class Error(val action: ErrorViewAction) : SongCollectionDetailViewAction()
    data object BackPressed : SongCollectionDetailViewAction()
}
