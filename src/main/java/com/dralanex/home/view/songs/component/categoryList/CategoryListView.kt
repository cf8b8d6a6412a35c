/*
 * Renders one song category as a horizontal strip: a title row with an optional "view all" link, a
 * lazily scrolled row of song cards, and an optional trailing view-all button. CategoryListView
 * builds the strip from CategoryTitleView and ViewAllButton. It passes both the same
 * viewAllSelected callback, and the receiver tells the two taps apart by their Origin value, Title
 * or ListEnd. All sizes, colors and text styles come from SongsViewConfig and
 * SongCategoryListViewConfig as plain numbers or strings, converted to dp here. The preview
 * functions at the end render sample data through the same composables.
 */
package com.dralanex.home.view.songs.component.categoryList

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.HomeButton
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.HomeTitle
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCategoryListViewConfig
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.rememberForeverLazyListState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.songs.component.card.SongCardView

import org.koin.compose.koinInject

/**
 * Only the title and the trailing button depend on category.isViewAllVisible; the song cards are
 * drawn either way. The scroll state defaults to one from rememberForeverLazyListState, keyed with
 * the category id, so each category gets its own key.
 */
@Composable
internal fun CategoryListView(
    category: SongCategoryViewData,
    config: SongsViewConfig,
    categoryConfig: SongCategoryListViewConfig,
    state: LazyListState = rememberForeverLazyListState(key = "songs-category-${category.songCategory.categoryId}"),
    songSelected: (SongViewData) -> Unit,
    onFavoriteSelected: (SongViewData) -> Unit = { },
    viewAllSelected: (
        category: SongCategory,
        origin: SongsViewAction.CategoryViewAllPressed.Origin,
    ) -> Unit,
) {
    // The resource holder is fetched once and handed to the title and every card, instead of each
    // child looking it up.
    val res = getSharedRes()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The start padding equals the width of the leading spacer item in the row below, so the
        // title lines up with the first card.
        CategoryTitleView(
            modifier = Modifier
                .padding(
                    start = config.contentStartPadding.dp,
                )
                .testId(SongsTestIds.buttonCategoryViewAllTitle(category.songCategory.categoryId)),
            category = category.songCategory,
            categoryConfig = categoryConfig,
            sharedRes = res,
            viewAllSelected = viewAllSelected,
            viewAllVisible = category.isViewAllVisible,
        )

        Spacer(
            modifier = Modifier.size(categoryConfig.categoryTitleBottomSpacing.dp)
        )

        // The row has no contentPadding; the leading gap is a real item, so it scrolls off screen
        // together with the cards.
        LazyRow(
            modifier = Modifier
                .testId(SongsTestIds.listCategory(categoryId = category.songCategory.categoryId)),
            state = state,
        ) {

            // A fixed key keeps this spacer item stable while the song items around it change.
            item(
                key = "spacer"
            ) {
                Spacer(
                    modifier = Modifier.size(config.contentStartPadding.dp),
                )
            }

            // Each song id is its own key, so a card keeps its item state when the list reorders;
            // LazyRow rejects duplicate keys, so ids must be unique.
            items(
                items = category.songs.ids,
                key = { it },
            ) {
                // An id with no entry in the map produces an empty item. For example, with ids [a,
                // b, c] and b missing from the map, only cards a and c are drawn.
                val songView = category.songs.map[it] ?: return@items

                // Every card gets trailing gridSpacing, including the last one, which leaves that
                // gap before the view-all button.
                SongCardView(
                    modifier = Modifier
                        .padding(
                            end = config.gridSpacing.dp,
                        )
                        .testId(
                            SongsTestIds.cardSongLesson(
                                lessonId = songView.song.lessonId
                            )
                        ),
                    data = songView,
                    onClick = { songSelected(songView) },
                    onFavoriteClick = { onFavoriteSelected(songView) },
                    style = config.songCardView,
                    sharedRes = res,
                )
            }

            // View all button
            if (category.isViewAllVisible) {
                // Shown under the same flag as the title link, so the two view-all entry points
                // appear or disappear together.
                item(
                    key = "view-all"
                ) {
                    // The box takes the card height, so the centered button sits level with the
                    // middle of the cards.
                    Box(
                        modifier = Modifier
                            .height(config.songCardView.height.dp)
                            .padding(
                                end = categoryConfig.viewAllButtonEndSpacing.dp,
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // ViewAllButton always reports Origin.ListEnd, so this lambda only
                        // forwards both values unchanged.
                        ViewAllButton(
                            modifier = Modifier
                                .testId(SongsTestIds.buttonCategoryViewAllListEnd(category.songCategory.categoryId)),
                            categoryConfig = categoryConfig,
                            category = category.songCategory,
                            viewAllSelected = { category, origin ->
                                viewAllSelected(category, origin)
                            },
                        )
                    }
                }
            }
        }

        // Bottom spacing separates this category from whatever is composed after it.
        Spacer(
            modifier = Modifier.size(categoryConfig.categoryListBottomSpacing.dp)
        )
    }
}

/**
 * An outlined button with a transparent background, tinted with the configured view-all color.
 * When res is not given, it comes from Koin injection.
 */
@Composable
fun ViewAllButton(
    modifier: Modifier = Modifier,
    categoryConfig: SongCategoryListViewConfig,
    category: SongCategory,
    viewAllSelected: (
        category: SongCategory,
        origin: SongsViewAction.CategoryViewAllPressed.Origin,
    ) -> Unit,
    res: SharedRes = koinInject(),
) {
    // parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on anything else, which would fail this composition.
    val viewAllColor = Color(android.graphics.Color.parseColor(categoryConfig.viewAllColor))
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = viewAllColor
    )
    // The border and the text share one color, so a single config value restyles the whole button.
    val border = BorderStroke(
        width = categoryConfig.viewAllBorder.dp,
        color = viewAllColor,
    )

    // Turning off minimum interactive size enforcement lets the button be smaller than Material's
    // default touch target, so the configured width and height apply as given.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // The bottom padding comes after heightIn in the modifier chain, so it lies inside the
        // minimum height instead of adding to it.
        HomeButton(
            onClick = {
                viewAllSelected(category, SongsViewAction.CategoryViewAllPressed.Origin.ListEnd)
            },
            modifier = modifier
                .width(categoryConfig.viewAllButtonWidth.dp)
                .heightIn(min = categoryConfig.viewAllButtonHeight.dp)
                .padding(
                    bottom = categoryConfig.viewAllBottomPadding.dp,
                ),
            label = res.localize(StringKey.ViewAll),
            style = customTypography(config = categoryConfig.viewAllButtonTitleConfig),
            colors = colors,
            border = border,
        )
    }
}

/**
 * The title row: the category's full name, then an optional tappable "view all" label with a right
 * arrow, all inside a box of fixed configured height.
 */
@Composable
fun CategoryTitleView(
    modifier: Modifier = Modifier,
    category: SongCategory,
    categoryConfig: SongCategoryListViewConfig,
    sharedRes: SharedRes,
    viewAllSelected: (
        category: SongCategory,
        origin: SongsViewAction.CategoryViewAllPressed.Origin,
    ) -> Unit,
    viewAllVisible: Boolean,
) {
    Box(
        modifier = modifier.height(categoryConfig.categoryTitleHeight.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Both children of the row align by baseline, so the title and the smaller view-all
            // text share one text baseline despite different typography.
            HomeTitle(
                modifier = Modifier.alignByBaseline(),
                text = category.fullName,
                textStyle = customTypography(config = categoryConfig.categoryTitleConfig),
            )

            // This box is composed even when the link is hidden, so its start padding still takes
            // up width beside the title.
            Box(
                modifier = Modifier
                    .alignByBaseline()
                    .fillMaxHeight()
                    .padding(
                        start = categoryConfig.viewAllTitleStartingSpacing.dp,
                    )
                    .align(Alignment.Bottom),
                contentAlignment = Alignment.Center
            ) {
                if (viewAllVisible) {
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Reports Origin.Title, which separates this tap from the list-end
                                // button.
                                viewAllSelected(
                                    category,
                                    SongsViewAction.CategoryViewAllPressed.Origin.Title,
                                )
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        HomeTitle(
                            text = sharedRes.localize(StringKey.ViewAll),
                            textStyle = customTypography(config = categoryConfig.viewAllTitleConfig),
                        )

                        // The same spacing is used before and after the arrow; the trailing spacer
                        // sits inside the clickable row and widens its tap area.
                        Spacer(
                            modifier = Modifier.size(categoryConfig.viewAllArrowSpacing.dp)
                        )

                        HomeSVGView(
                            modifier = Modifier.size(categoryConfig.viewAllArrowSize.dp),
                            svg = R.drawable.arrow_right
                        )

                        Spacer(
                            modifier = Modifier.size(categoryConfig.viewAllArrowSpacing.dp)
                        )
                    }
                }
            }
        }
    }
}

//region Preview

@Composable
fun CategoriesListPreview() {
    // The sample data and default configs are wrapped in HomePreview. The scroll state and the
    // favorite callback keep their defaults.
    HomePreview {
        CategoryListView(
            category = sampleSongCategoryViewData(),
            config = defaultSongsViewConfig(),
            categoryConfig = defaultSongsCategoryViewConfig(),
            songSelected = { },
            viewAllSelected = { _, _ -> },
        )
    }
}

@Composable
private fun CategoryTitleViewPreview() {
    HomePreview {
        // SharedRes itself is passed as the resource holder here, instead of one obtained through
        // getSharedRes.
        CategoryTitleView(
            category = SongCategory.BEGINNER,
            categoryConfig = defaultSongsCategoryViewConfig(),
            sharedRes = SharedRes,
            viewAllSelected = { _, _ -> },
            viewAllVisible = true,
        )
    }
}

@Composable
private fun ViewAllButtonPreview() {
    HomePreview {
        // res is not passed, so it falls back to its koinInject default.
        ViewAllButton(
            categoryConfig = defaultSongsCategoryViewConfig(),
            category = SongCategory.BEGINNER,
            viewAllSelected = { _, _ -> },
        )
    }
}

//endregion
