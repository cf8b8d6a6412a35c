/*
 * Draws one row of the main songs list. The item at the index is read as a song category and drawn
 * as a category list, with start padding from leadingPadding and end padding and spacing from
 * style. Song, favorite and view-all taps inside the row are each wrapped in a category action and
 * passed to dispatch.
 */
package com.dralanex.home.view.songs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.view.songs.component.categoryList.SongCategoryListView

internal class SongsMainItemContent(
    private val items: List<Any>,
    private val style: SongsViewStyle,
    private val leadingPadding: Dp,
    private val dispatch: (SongsViewAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry of items must be a SongCategoryViewData, and any other value makes this cast
        // throw.
        val songCategoryViewData = items[index] as SongCategoryViewData
        with(scope) {
            SongCategoryListView(
                category = songCategoryViewData,
                style = style.categoryList,
                contentStartPadding = leadingPadding,
                contentEndPadding = style.contentEndPadding,
                gridSpacing = style.gridSpacing,
                songSelected = { song ->
                    dispatch(
                        SongsViewAction.CategorySongPressed(
                            category = songCategoryViewData.songCategory,
                            songData = song
                        )
                    )
                },
                onFavoriteSelected = { song ->
                    dispatch(
                        SongsViewAction.CategorySongFavoritePressed(
                            category = songCategoryViewData.songCategory,
                            songData = song
                        )
                    )
                },
                viewAllSelected = { category, origin ->
                    dispatch(
                        SongsViewAction.CategoryViewAllPressed(
                            category = category,
                            origin = origin,
                        ),
                    )
                },
            )
        }
    }
}
