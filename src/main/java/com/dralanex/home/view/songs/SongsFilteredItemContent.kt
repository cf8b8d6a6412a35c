/*
 * Draws one cell of the filtered songs grid. The item at the index is read as an integer song key
 * and looked up in the non-empty filtered result. The matching song is drawn as a card, and its
 * taps and favorite taps are sent to dispatch as filtered-song actions.
 */
package com.dralanex.home.view.songs

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState
import com.dralanex.home.view.songs.component.card.SongCardView

internal class SongsFilteredItemContent(
    private val items: List<Any>,
    private val content: SongsViewState.Content.Ready.Filtered,
    private val style: SongsViewStyle,
    private val dispatch: (SongsViewAction) -> Unit,
    private val sharedRes: SharedRes,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every entry of items must be an Int key, and any other value makes this cast throw.
        val songKey = items[index] as Int
        // content must be a NonEmptyResult or the cast throws, and a key missing from the map
        // returns early so that the cell draws nothing.
        val songCardViewData = (content as SongsViewState.Content.Ready.Filtered.NonEmptyResult)
            .songs
            .map[songKey]
            ?: return
        with(scope) {
            SongCardView(
                data = songCardViewData,
                style = style.songCard,
                onClick = {
                    dispatch(SongsViewAction.FilteredSongPressed(songCardViewData))
                },
                onFavoriteClick = {
                    dispatch(SongsViewAction.FilteredSongFavoritePressed(songCardViewData))
                },
                sharedRes = sharedRes,
                testId = SongsTestIds.cardSongLesson(songCardViewData.song.lessonId),
            )
        }
    }
}
