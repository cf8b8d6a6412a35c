/*
 * User events the category detail screen can send: going back, a wrapped song lesson list action,
 * or a wrapped error action.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail

import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction

sealed class SongCategoryDetailViewAction {
    object BackPressed : SongCategoryDetailViewAction()
    data class SongLessonAction(val action: SongLessonListViewAction) : SongCategoryDetailViewAction()
    data class Error(val action: ErrorViewAction) : SongCategoryDetailViewAction()
}
