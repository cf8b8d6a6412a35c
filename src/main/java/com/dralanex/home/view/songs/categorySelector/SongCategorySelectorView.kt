/*
 * Shows a full-screen modal for picking a song category. The container composable gets its view
 * model from Koin and collects its state. It calls onViewAppeared when it first composes and
 * onRemoved when it is disposed. From that state it shows a loading indicator, an error view or
 * the selector. The selector stacks a collapsible header above a lazy grid of category buttons.
 * The header's collapse progress and the snap behaviour both read the same grid scroll offset and
 * collapse distance. A bottom spacer sized to the app safe area is added only once the grid has
 * been seen able to scroll forward.
 */
package com.dralanex.home.view.songs.categorySelector

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.zIndex
import androidx.compose.ui.tooling.preview.Preview

import com.dralanex.designsystem.components.DSCollapseScrollSnap
import com.dralanex.designsystem.components.DSFilterButtonExpanded
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.home.component.ErrorView
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.categorySelector.SongCategorySelectorTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.categorySelector.SongCategorySelectorViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.categorySelector.SongCategorySelectorViewState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.songs.component.filters.SongFilterHeader
import com.dralanex.home.view.songs.component.filters.SongFilterModalBackground
import com.dralanex.home.view.songs.component.filters.filterHeaderCollapseDistance

import org.koin.compose.koinInject

@Composable
fun SongCategorySelectorContainerView() {
    val viewModel = koinInject<SongCategorySelectorViewModel>()
    // Keyed on the view model, so onRemoved runs when this composable leaves composition, or for
    // the old instance if a different one is injected.
    DisposableEffect(viewModel) {
        onDispose { viewModel.onRemoved() }
    }

    val viewState by viewModel.state.collectAsState()

    // Runs once per view model instance, not on each recomposition.
    LaunchedEffect(viewModel) { viewModel.onViewAppeared() }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copied into a local because viewState is a delegated property, which Kotlin cannot
        // smart-cast. The local lets the error branch pass a non-null value.
        val error = viewState.error
        // Branch order matters: if isLoading is true and an error is also set, only the loading
        // indicator shows.
        when {
            viewState.isLoading -> {
                DSLoadingIndicator()
            }
            error != null -> {
                // Only ContactSupportPressed opens the support page; every other error action
                // retries.
                ErrorView(
                    error = error,
                    onAction = { action ->
                        when (action) {
                            is ErrorViewAction.ContactSupportPressed -> viewModel.showContactSupportPage()
                            else -> viewModel.onRetryClicked()
                        }
                    },
                )
            }
            else -> {
                SongCategorySelectorView(
                    state = viewState,
                    onCategoryClicked = { viewModel.onCategorySelected(it) },
                    onCloseButtonClicked = { viewModel.onCloseButtonPressed() },
                )
            }
        }
    }

    // Routes system back to the same handler as the header's close button. It is registered
    // whatever the loading or error state.
    BackHandler {
        viewModel.onCloseButtonPressed()
    }
}

@Composable
fun SongCategorySelectorView(
    state: SongCategorySelectorViewState,
    onCategoryClicked: (SongCategory) -> Unit,
    onCloseButtonClicked: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val res = getSharedRes()

    // All three styles are built on every composition, and byHeightBreakpoint picks one. The
    // chosen style drives every size and spacing below.
    val compactStyle = CategorySelectorStyle.m(theme)
    val mediumStyle = CategorySelectorStyle.l(theme)
    val largeStyle = CategorySelectorStyle.xl(theme)
    val selectorStyle = byHeightBreakpoint(compactStyle, mediumStyle, largeStyle)

    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    // Converts the collapse distance from dp to pixels once per density, so a density change
    // recomputes it.
    val collapseDistancePx = remember(density) { with(density) { filterHeaderCollapseDistance.toPx() } }

    // Past the first item the header counts as fully collapsed.
    val currentOffsetPx: () -> Float = remember(gridState, collapseDistancePx) {
        {
            // Example: with a collapse distance of 120px, index 0 scrolled 40px gives 40. Any
            // later first item gives the full 120. Within the first item the raw offset is
            // returned unclamped.
            if (gridState.firstVisibleItemIndex > 0) {
                collapseDistancePx
            } else {
                gridState.firstVisibleItemScrollOffset.toFloat()
            }
        }
    }
    // Example: 40/120 gives 0.33, and 180/120 gives 1.5, clamped to 1. Both values are lambdas, so
    // grid state is read only when the header or snap invokes them, not while this function
    // composes.
    val scrollProgress: () -> Float = remember(currentOffsetPx, collapseDistancePx) {
        { (currentOffsetPx() / collapseDistancePx).coerceIn(0f, 1f) }
    }

    // Receives the same offset function and range as the header's progress, so snapping and the
    // visual collapse agree on where the header is.
    DSCollapseScrollSnap(
        scrollableState = gridState,
        scrollOffsetPx = currentOffsetPx,
        rangePx = collapseDistancePx,
    )

    // Reset whenever the number of categories or the style changes.
    val categoryCount = state.songCategories.size
    // Starts false and is set back to false whenever the category count or style changes. Only the
    // effect below ever sets it to true.
    var hasCollapseRoom by remember(categoryCount, selectorStyle) { mutableStateOf(false) }

    // Restarts with the same keys as the remember above, so observation resumes after each reset.
    // False emissions are ignored, so once the flag is true it stays true until the next reset.
    LaunchedEffect(gridState, categoryCount, selectorStyle) {
        // Once the grid can scroll forward it has room to collapse the header.
        snapshotFlow { gridState.canScrollForward }.collect { canScrollForward ->
            if (canScrollForward) hasCollapseRoom = true
        }
    }

    val layoutDirection = LocalLayoutDirection.current
    val appSafeInsets = dsAppSafeInsets().asPaddingValues()
    // Each side uses the larger of the style's side padding and the safe inset. Example: 24dp side
    // padding and a 48dp start inset give 48dp. Start and end are resolved with the layout
    // direction, so right-to-left layouts use the matching inset.
    val startContentPadding = maxOf(
        selectorStyle.sidePadding,
        appSafeInsets.calculateStartPadding(layoutDirection),
    )
    val endContentPadding = maxOf(
        selectorStyle.sidePadding,
        appSafeInsets.calculateEndPadding(layoutDirection),
    )

    Box(
        Modifier.fillMaxSize()
            .testIdContainer(SongCategorySelectorTestIds.screen),
        contentAlignment = Alignment.TopStart,
    ) {
        // Placed first in the Box so it is drawn behind the header and grid.
        SongFilterModalBackground(pebbleHeight = selectorStyle.pebbleHeight)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // zIndex(1f) draws the header above the grid, its sibling in the Column.
            SongFilterHeader(
                title = res.localize(StringKey.Categories),
                style = selectorStyle.header,
                onCloseButtonClicked = onCloseButtonClicked,
                modifier = Modifier.zIndex(1f),
                testId = SongCategorySelectorTestIds.header,
                collapseProgress = scrollProgress,
            ) {
                DSText(
                    text = res.localize(StringKey.CategoriesSelectorSubTitle),
                    color = theme.colors.secondary0,
                    style = selectorStyle.subtitle,
                )
            }

            // FixedSize columns fit as many button-width columns as the width allows. The centred
            // horizontal spacing places the leftover width evenly on both sides. The top padding
            // separates the first row from the header.
            LazyVerticalGrid(
                columns = GridCells.FixedSize(selectorStyle.button.width),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .testIdContainer(SongCategorySelectorTestIds.listCategories),
                state = gridState,
                contentPadding = PaddingValues(
                    start = startContentPadding,
                    end = endContentPadding,
                    top = selectorStyle.headerGap,
                    bottom = selectorStyle.gridSpacing,
                ),
                verticalArrangement = Arrangement.spacedBy(selectorStyle.gridSpacing),
                horizontalArrangement = Arrangement.spacedBy(
                    selectorStyle.gridSpacing,
                    Alignment.CenterHorizontally,
                ),
            ) {
                // Keys are categoryId values, which must be unique within the list because lazy
                // grids reject duplicate keys. Each category occupies one cell.
                items(
                    items = state.songCategories,
                    key = { it.categoryId },
                    span = { GridItemSpan(1) },
                ) { category ->
                    DSFilterButtonExpanded(
                        text = category.name,
                        style = selectorStyle.button,
                        onClick = { onCategoryClicked(category) },
                        testId = SongCategorySelectorTestIds.buttonCategory(category.categoryId),
                    )
                }

                // Once the grid has collapse room, append a full-width row
                // that keeps the last rows clear of the app safe area.
                if (hasCollapseRoom) {
                    // This key must not equal any categoryId. The item spans maxLineSpan, so it
                    // fills a whole row however many columns fit.
                    item(
                        key = "bottom-inset",
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        // Its height is the bottom part of dsAppSafeInsets, so the last row can
                        // scroll clear of that area.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .windowInsetsBottomHeight(dsAppSafeInsets()),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the selector with a default view state and no-op callbacks under HomePreview.
 */
@Preview()
@Composable
fun SongCategorySelectorMobilePreview() {
    HomePreview {
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(),
            onCategoryClicked = {},
            onCloseButtonClicked = {},
        )
    }
}

/**
 * Same content as the mobile preview, using the tablet landscape preview configuration.
 */
@TabletLandscapePreview
@Composable
fun SongCategorySelectorTabletPreview() {
    HomePreview {
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(),
            onCategoryClicked = {},
            onCloseButtonClicked = {},
        )
    }
}

/**
 * Same content again, using default preview settings.
 */
@Preview()
@Composable
fun SongCategorySelectorTabletLargePreview() {
    HomePreview {
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(),
            onCategoryClicked = {},
            onCloseButtonClicked = {},
        )
    }
}
