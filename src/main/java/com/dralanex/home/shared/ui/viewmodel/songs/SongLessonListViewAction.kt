/*
 * Defines the events a song lesson list emits when a song or its favorite button is pressed, each
 * carrying that song's view data.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongViewData

sealed class SongLessonListViewAction {
    data class SongPressed(val songData: SongViewData) : SongLessonListViewAction()
    data class SongFavoritePressed(val songData: SongViewData) : SongLessonListViewAction()
}
