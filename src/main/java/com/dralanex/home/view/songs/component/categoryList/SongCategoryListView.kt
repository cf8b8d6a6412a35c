/*
 * Renders one song category as a header row with the category name and an optional view-all
 * button, followed by a horizontally scrolling row of song cards. SongCategoryListView works out
 * the title style, paddings and view-all visibility from its inputs and leaves the header to the
 * private CategoryHeader. The row places its leading and trailing gaps as spacer items and may end
 * with a card-sized view-all tile. Both view-all entry points call the same viewAllSelected
 * callback and tell themselves apart by Origin Title or ListEnd.
 */
package com.dralanex.home.view.songs.component.categoryList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.util.extension.rememberForeverLazyListState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.songs.component.card.SongCardView

/**
 * The default lazyListState is remembered under "songs-category-" plus the category id, so each
 * category keeps its own scroll position.
 */
@Composable
fun SongCategoryListView(
    category: SongCategoryViewData,
    style: SongCategoryListStyle,
    contentStartPadding: Dp,
    contentEndPadding: Dp,
    gridSpacing: Dp,
    lazyListState: LazyListState = rememberForeverLazyListState("songs-category-${category.songCategory.categoryId}"),
    titleStyle: DSTextStyle? = null,
    songSelected: (SongViewData) -> Unit,
    onFavoriteSelected: (SongViewData) -> Unit = {},
    viewAllSelected: (SongCategory, SongsViewAction.CategoryViewAllPressed.Origin) -> Unit,
) {
    val songCategory = category.songCategory
    val viewAllVisible = category.isViewAllVisible
    // A titleStyle passed by the caller wins; null falls back to the title from the style.
    val resolvedTitleStyle = titleStyle ?: style.title
    val titleViewAllButton = style.titleViewAllButton
    // Read once in the composable body so the item lambdas below and every SongCardView receive
    // the same resources value.
    val sharedRes = sharedRes

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header's view-all press is reported with Origin.Title, which separates it from the
        // list-end tile.
        CategoryHeader(
            category = songCategory,
            isViewAllVisible = viewAllVisible,
            titleStyle = resolvedTitleStyle,
            viewAllButton = titleViewAllButton,
            startPadding = contentStartPadding,
            endPadding = contentEndPadding,
            onViewAll = { viewAllSelected(category.songCategory, SongsViewAction.CategoryViewAllPressed.Origin.Title) },
        )

        Spacer(
            modifier = Modifier.size(style.titleBottomSpacing),
        )

        LazyRow(
            state = lazyListState,
            modifier = Modifier.testIdContainer(
                SongsTestIds.listCategory(category.songCategory.categoryId),
            ),
        ) {
            // The start gap is an item rather than a fixed inset, so it scrolls off screen
            // together with the cards.
            item(key = "spacer") {
                Spacer(Modifier.size(contentStartPadding))
            }
            // Cards follow the order of songs.ids and are keyed by id, so their state follows the
            // song when the order changes. An id with no entry in songs.map yields an empty item
            // instead of a card. Every card carries gridSpacing as end padding, including the last
            // one before the view-all tile.
            items(
                count = category.songs.ids.count(),
                key = { category.songs.ids[it] },
                contentType = { null },
                itemContent = { index ->
                    category.songs.map[category.songs.ids[index]]?.let { song ->
                        SongCardView(
                            data = song,
                            style = style.card,
                            modifier = Modifier.padding(end = gridSpacing),
                            onClick = { songSelected(song) },
                            onFavoriteClick = { onFavoriteSelected(song) },
                            testId = SongsTestIds.cardSongLesson(song.song.lessonId),
                            sharedRes = sharedRes,
                        )
                    }
                },
            )
            // Uses the same isViewAllVisible flag as the header button. The tile is sized to the
            // card's width and height so it lines up with the cards, and the button is centred
            // inside it.
            if (category.isViewAllVisible) {
                item(key = "view-all") {
                    Box(
                        modifier = Modifier.size(
                            width = style.card.width,
                            height = style.card.height,
                        ),
                        contentAlignment = Alignment.Center,
                    ) {
                        DSButton(
                            text = sharedRes.localize(StringKey.ViewAll),
                            onClick = {
                                viewAllSelected(
                                    category.songCategory,
                                    SongsViewAction.CategoryViewAllPressed.Origin.ListEnd,
                                )
                            },
                            style = style.viewAllButton,
                            trailingIcon = {},
                            testId = SongsTestIds.buttonCategoryViewAllListEnd(category.songCategory.categoryId),
                        )
                    }
                }
            }

            // The end gap is also an item, so the last element only clears the edge once the row
            // is scrolled fully to the end.
            item(key = "end-spacer") {
                Spacer(Modifier.size(contentEndPadding))
            }
        }

        Spacer(
            modifier = Modifier.size(style.listBottomSpacing),
        )
    }
}

@Composable
private fun CategoryHeader(
    category: SongCategory,
    isViewAllVisible: Boolean,
    titleStyle: DSTextStyle,
    viewAllButton: DSButtonStyle,
    startPadding: Dp,
    endPadding: Dp,
    onViewAll: () -> Unit,
) {
    val theme = LocalDSTheme.current
    // Start and end padding match the list's content paddings, so the title lines up with the
    // first card.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(start = startPadding, end = endPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, false) lets a long name shrink to one ellipsized line, which leaves room for
        // the button. Because fill is false, a short name does not stretch, and the button sits
        // right after the text rather than at the far end.
        DSText(
            text = category.fullName,
            color = theme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1f, false),
            style = titleStyle,
            testId = SongsTestIds.buttonCategoryViewAllTitle(category.categoryId),
        )

        // The s8 gap from the theme is added only together with the button, so a header without
        // view-all has no trailing space.
        if (isViewAllVisible) {
            Spacer(modifier = Modifier.width(theme.spacing.s8))
            DSButton(
                text = sharedRes.localize(StringKey.ViewAll),
                modifier = Modifier
                    .testIdControl(
                        SongsTestIds.buttonCategoryViewAllTitle(category.categoryId),
                    ),
                style = viewAllButton,
                onClick = onViewAll,
                trailingIcon = {},
            )
        }
    }
}

/**
 * Wraps the preview in HomePreview to supply the preview setup.
 */
@Preview
@Composable
fun SongCategoryListViewPreview() {
    HomePreview {
    }
}
