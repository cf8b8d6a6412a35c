package com.dralanex.home.view.songs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.view.songs.component.categoryList.SongCategoryListView

class SongsMainItemContent(
    private val items: List<Any>,
    private val style: SongsViewStyle,
    private val leadingPadding: Dp,
    private val dispatch: (SongsViewAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Main list items must be SongCategoryViewData; any other entry throws ClassCastException.
        val songCategoryViewData = items[index] as SongCategoryViewData
        with(scope) {
            // Leading padding comes from the caller, while trailing padding comes from the style.
            // Song presses carry this row's songCategory. View-all instead forwards the category
            // and origin reported by the list view.
            SongCategoryListView(
                viewData = songCategoryViewData,
                style = style.categoryList,
                leadingContentPadding = leadingPadding,
                trailingContentPadding = style.contentEndPadding,
                gridSpacing = style.gridSpacing,
                onCategorySongPressed = { song ->
                    dispatch(
                        SongsViewAction.CategorySongPressed(
                            songCategory = songCategoryViewData.songCategory,
                            song = song
                        )
                    )
                },
                onCategorySongFavoritePressed = { song ->
                    dispatch(
                        SongsViewAction.CategorySongFavoritePressed(
                            songCategory = songCategoryViewData.songCategory,
                            song = song
                        )
                    )
                },
                onViewAllPressed = { category, origin ->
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
