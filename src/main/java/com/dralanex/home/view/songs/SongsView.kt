/*
 * Renders the Songs tab. SongsContainerView takes a Koin-injected SongsViewModel, collects its
 * state and passes it down with the model's dispatch. SongsView draws a tinted pebble background,
 * an action bar laid over the content, and one content branch chosen from state.content: loading,
 * error, main list, filtered grid or an empty result. The action bar reports its measured height
 * after placement, and the lists use that height as top padding so their first rows start below
 * the bar. Scroll positions are stored under string keys built from the content. Whether the
 * visible list is scrolled drives an animated fill and elevation on the bar.
 */
package com.dralanex.home.view.songs

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.zIndex
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.filterButtonCompactM
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.modifier.ChangedEffect
import com.dralanex.home.component.modifier.disableGestures
import com.dralanex.home.component.modifier.interceptTapGestures
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.resources.bg_pebble
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState
import com.dralanex.home.util.extension.resetMatchingScrollStates
import com.dralanex.home.util.extension.resetScrollState
import com.dralanex.home.util.extension.rememberForeverLazyGridState
import com.dralanex.home.util.extension.rememberForeverLazyListState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.LocalTabBarOverlap
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.songs.component.categoryList.SongCategoryListView
import com.dralanex.home.view.songs.component.collectionList.SongCollectionListView
import com.dralanex.home.view.songs.component.filters.SongsViewActionBar
import org.koin.compose.koinInject

/**
 * Entry point for the tab. It collects the view model's state as Compose state, so each new state
 * recomposes SongsView, and it passes the view model's dispatch as the only channel for user
 * actions.
 */
@Composable
fun SongsContainerView(
    targetView: TargetView.Tab.Songs,
) {
    val viewModel = koinInject<SongsViewModel>()
    val viewState by viewModel.state.collectAsState()

    // This effect is keyed on the view model instance. onViewAppeared therefore runs when this
    // composable enters composition or when a different instance is injected, and not on every
    // recomposition caused by a new state.
    LaunchedEffect(viewModel) { viewModel.onViewAppeared() }

    SongsView(
        state = viewState,
        dispatch = viewModel::dispatch,
    )
}

/**
 * Stateless rendering of the whole screen. Everything shown comes from state, and every user input
 * leaves as a SongsViewAction through dispatch.
 */
@Composable
fun SongsView(
    state: SongsViewState,
    dispatch: (SongsViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    getDeviceInfoService()

    // Picks one of the three style sets m, l and xl through byHeightBreakpoint. All sizes and
    // paddings used below come from the chosen style.
    val style = byHeightBreakpoint(
        SongsViewStyle.m(theme),
        SongsViewStyle.l(theme),
        SongsViewStyle.xl(theme),
    )

    // This is a first estimate of the action bar's height, used until onPlaced reports the real
    // one. With a 40dp button and 16dp bottom padding it starts at 56dp. The remember keys reset
    // it to the estimate whenever either input changes.
    var sharedActionBarPadding by remember(
        theme.filterButtonCompactM.height,
        style.filterBlockBottomPadding,
    ) {
        mutableStateOf(
            theme.filterButtonCompactM.height + style.filterBlockBottomPadding
        )
    }

    // Returns the main list state, the filtered grid state and whether the list currently shown is
    // scrolled away from its top.
    val (mainListState, filteredState, isScrolledUnderActionBar) = rememberSongLazyListStates(
        state = state,
    )
    // Runs from 0 to 1 over ACTION_BAR_FILL_MS when content scrolls under the bar, and back to 0
    // when it returns to the top. The value is used as the bar's background alpha and as the
    // switch for its elevation.
    val actionBarFill by animateFloatAsState(
        targetValue = if (isScrolledUnderActionBar) 1f else 0f,
        animationSpec = tween(ACTION_BAR_FILL_MS),
        label = "actionBarFill",
    )
    val actionBarBackground = theme.colors.backgroundPageSecondary

    // Root container. When interactionEnabled is false, disableGestures is applied to the whole
    // screen, including the action bar and the lists.
    Box(
        modifier = Modifier
            .background(theme.colors.backgroundPageSecondary)
            .fillMaxSize()
            .disableGestures(!state.interactionEnabled)
            .testIdContainer(SongsTestIds.screen),
        contentAlignment = Alignment.Center,
    ) {
        // The density is captured here because the onPlaced callback reports its size in pixels
        // and has to convert it to dp.
        val sharedDensity = LocalDensity.current
        val sharedSafePadding = dsAppSafeInsets().asPaddingValues()
        // The end padding is the larger of the style's end padding and the end inset. For example,
        // a 16dp style value and a 24dp inset give 24dp. calculateEndPadding resolves "end" for
        // the current layout direction.
        val sharedMinEndPadding =
            max(
                style.contentEndPadding,
                sharedSafePadding.calculateEndPadding(LocalLayoutDirection.current)
            )

        // The background is declared first, so it is drawn beneath the action bar and the content
        // in this Box.
        SongsBackground(
            backgroundPebble = state.backgroundPebble,
            backgroundPebbleWidth = style.backgroundPebbleWidth,
        )

        // In the Error state the bar is not shown at all. sharedActionBarPadding keeps its last
        // value, but the error branch does not use it.
        if (state.content !is SongsViewState.Content.Error) {
            // onPlaced comes before the padding modifiers, so the reported height includes the
            // 16dp top and bottom spacing. Writing it into sharedActionBarPadding recomposes the
            // lists with the new top padding. zIndex(1f) keeps the bar above the content Box,
            // which is declared after it.
            SongsViewActionBar(
                state = state.actionBar,
                style = style.actionBar,
                dispatch = dispatch,
                modifier = Modifier
                    .onPlaced { actionBarSize ->
                        sharedActionBarPadding =
                            with(sharedDensity) { actionBarSize.size.height.toDp() }
                    }
                    .align(Alignment.TopCenter)
                    .zIndex(1f)
                    .fillMaxWidth()
                    .dsElevation(
                        if (actionBarFill >= 1f) {
                            // The shadow appears only once the fill has fully reached 1. While the
                            // fill is animating, and while the list sits at its top, elevation0 is
                            // used.
                            theme.effects.elevation2
                        } else {
                            theme.effects.elevation0
                        },
                        0.dp,
                    )
                    .drawBehind {
                        // Paints the page color behind the bar with the animated alpha. At fill 0
                        // the bar is fully transparent over the background.
                        drawRect(
                            color = actionBarBackground,
                            alpha = actionBarFill,
                        )
                    }
                    .padding(start = LocalTabBarOverlap.current)
                    .padding(
                        start = style.contentStartPadding,
                        top = theme.spacing.s16,
                        end = sharedMinEndPadding,
                        bottom = theme.spacing.s16,
                    ),
            )
        }
        // The content layer fills the same bounds as the root. It starts at the top, and the lists
        // create room for the bar through their own top padding.
        Box(
            modifier = Modifier
                .matchParentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Chooses the content by type. Initial draws nothing, so only the background and the
            // action bar are visible.
            when (val songsContent = state.content) {
                is SongsViewState.Content.Initial -> Unit
                is SongsViewState.Content.Loading -> SongsLoadingView()
                is SongsViewState.Content.Error -> SongsErrorView(
                    content = songsContent,
                    onErrorAction = { dispatch(SongsViewAction.Error(it)) },
                )
                is SongsViewState.Content.Ready.Main -> SongsMainView(
                    actionBarPadding = sharedActionBarPadding,
                    mainListState = mainListState,
                    style = style,
                    content = songsContent,
                    dispatch = dispatch,
                )

                is SongsViewState.Content.Ready.Filtered -> SongsFilteredView(
                    actionBarPadding = sharedActionBarPadding,
                    filteredState = filteredState,
                    style = style,
                    filtered = songsContent,
                    dispatch = dispatch,
                )
            }

            // While the search field is focused, a transparent layer covers the content and turns
            // any tap into TappedToDismissKeyboard. That tap therefore does not reach the lists
            // underneath.
            if (state.actionBar.isFocused()) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Transparent)
                        .interceptTapGestures {
                            dispatch(
                                SongsViewAction.TappedToDismissKeyboard
                            )
                        },
                )
            }
        }
    }

    // The back handler is registered only while backButtonEnabled is true. Otherwise back presses
    // pass to handlers outside this screen.
    if (state.backButtonEnabled) {
        BackHandler { dispatch(SongsViewAction.BackPressed) }
    }
}

/**
 * Full-screen centered loading indicator.
 */
@Composable
private fun SongsLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        DSLoadingIndicator()
    }
}

/**
 * Vertical list with one fixed "collections" row followed by one row per category. Its top padding
 * is the vertical padding plus the measured bar height, so the first row begins below the bar and
 * later scrolls beneath it. The start padding adds LocalTabBarOverlap to the style's start
 * padding.
 */
@Composable
private fun SongsMainView(
    actionBarPadding: Dp,
    mainListState: LazyListState,
    style: SongsViewStyle,
    content: SongsViewState.Content.Ready.Main,
    dispatch: (SongsViewAction) -> Unit,
) {
    val categoryStartPadding = style.contentStartPadding + LocalTabBarOverlap.current

    LazyColumn(
        modifier = Modifier.testIdContainer(SongsTestIds.listMain),
        state = mainListState,
        contentPadding = PaddingValues(top = style.contentVerticalPadding + actionBarPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed key keeps the collections row's item state separate from the category rows.
        item(key = "collections") {
            SongCollectionListView(
                data = content.collections,
                style = style.collectionList,
                startPadding = categoryStartPadding,
                collectionSelected = {
                    dispatch(SongsViewAction.CollectionPressed(it))
                },
                favoritesCollectionSelected = {
                    dispatch(SongsViewAction.FavoritesCollectionPressed)
                },
            )
        }

        // Each category row is keyed by its categoryId, so the row keeps its state when categories
        // reorder. Two categories with the same id would produce duplicate keys, which lazy lists
        // reject. The row content is built from the full category list and is then invoked with
        // this item scope and the row index.
        itemsIndexed(
            items = content.categories,
            key = { _, category -> "category-${category.songCategory.categoryId}" },
        ) { index, _ ->
            SongsMainItemContent(content.categories, style, categoryStartPadding, dispatch)(this, index)
        }
    }
}

/**
 * Shows the state's AppError and forwards the error view's actions to onErrorAction.
 */
@Composable
private fun SongsErrorView(
    content: SongsViewState.Content.Error,
    onErrorAction: (ErrorViewAction) -> Unit,
) {
    ErrorView(
        error = content.error,
        onAction = onErrorAction,
    )
}

/**
 * Filtered results are shown as a grid inside a Box padded by the IME inset, so the content stops
 * above the keyboard. Only NonEmptyResult adds grid items. The empty-result views are drawn over
 * the empty grid in the same Box.
 */
@Composable
private fun SongsFilteredView(
    actionBarPadding: Dp,
    filteredState: LazyGridState,
    style: SongsViewStyle,
    filtered: SongsViewState.Content.Ready.Filtered,
    dispatch: (SongsViewAction) -> Unit,
) {
    val strings = getSharedRes()
    // This is called before any branching, so the empty-search list state is remembered whatever
    // kind of filtered result is shown.
    val searchEmptyStateListState = rememberEmptySearchCategoryLazyListState(filtered)

    val categoryStartPadding = style.contentStartPadding + LocalTabBarOverlap.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.ime),
        contentAlignment = Alignment.TopStart,
    ) {

        // FixedSize fits as many songCard-width columns as the width allows, and the centered
        // spacedBy arrangement shares out the leftover space. The end padding is at least the
        // start padding. For example, a start of 16dp plus 80dp of overlap gives 96dp on both
        // sides when the style's end value is smaller.
        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxSize()
                .testIdContainer(SongsTestIds.listFiltered),
            state = filteredState,
            contentPadding = PaddingValues(
                start = categoryStartPadding,
                top = style.contentVerticalPadding + actionBarPadding,
                end = maxOf(style.contentEndPadding, categoryStartPadding),
                bottom = style.contentVerticalPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(style.gridSpacing),
            horizontalArrangement = Arrangement.spacedBy(
                style.gridSpacing,
                Alignment.CenterHorizontally
            ),
            columns = GridCells.FixedSize(style.songCard.width),
        ) {
            when (filtered) {
                is SongsViewState.Content.Ready.Filtered.NonEmptyResult -> {
                    // Songs are keyed by their id and each takes one cell. The cell content is
                    // built from the full id list, then invoked with the item scope and the cell
                    // index.
                    itemsIndexed(
                        items = filtered.songs.ids,
                        key = { _, songId -> songId },
                        span = { _, _ -> GridItemSpan(1) },
                    ) { index, _ ->
                        SongsFilteredItemContent(filtered.songs.ids, filtered, style, dispatch, strings)(this, index)
                    }
                }

                else -> Unit
            }
        }

        // Only the two empty cases draw an overlay. A NonEmptyResult is fully handled by the grid
        // above.
        when (filtered) {
            is SongsViewState.Content.Ready.Filtered.EmptyFilterResult -> EmptyFilterResult(
                style = style,
            )

            is SongsViewState.Content.Ready.Filtered.EmptySearchResult -> EmptySearchResultView(
                style = style,
                actionBarPadding = actionBarPadding,
                emptySearchResult = filtered,
                listState = searchEmptyStateListState,
                dispatch = dispatch,
            )

            else -> Unit
        }
    }
}

/**
 * Shows a centered title and subtitle telling the user that the current filters matched nothing.
 * Both lines take the full width, with text centered.
 */
@Composable
private fun EmptyFilterResult(
    style: SongsViewStyle,
) {
    val strings = getSharedRes()
    val theme = LocalDSTheme.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = theme.spacing.s40)
            .testIdContainer(SongsTestIds.emptyFilterResult),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DSText(
            text = strings.localize(StringKey.NoResultsFound),
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = style.emptyState.title
        )
        Spacer(
            modifier = Modifier.size(theme.spacing.s16)
        )
        DSText(
            text = strings.localize(StringKey.NoResultsFoundSubTitle),
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = style.emptyState.subtitle
        )
    }
}


/**
 * Builds the scroll key from every song id in the suggested category. For ids a and b the key is
 * "songs-empty-search-category-a-b". For any other result the id list is empty and the key ends in
 * a bare dash. ChangedEffect receives the id list, and its block passes only the shared prefix to
 * resetMatchingScrollStates, not the full key.
 */
@Composable
private fun rememberEmptySearchCategoryLazyListState(
    filtered: SongsViewState.Content.Ready.Filtered,
): LazyListState {
    // The song ids of the suggested category. It is empty when the result is not an
    // EmptySearchResult.
    val categorySongIds = (filtered as? SongsViewState.Content.Ready.Filtered.EmptySearchResult)
        ?.categoryViewData
        ?.songs
        ?.ids
        .orEmpty()
    val state = rememberForeverLazyListState(
        key = "$SCROLL_KEY_SONGS_EMPTY_SEARCH_CATEGORY-${categorySongIds.joinToString("-")}",
    )

    ChangedEffect(categorySongIds) {
        resetMatchingScrollStates(SCROLL_KEY_SONGS_EMPTY_SEARCH_CATEGORY)
    }

    return state
}

/**
 * Shown when a search finds nothing. A title is padded below the action bar, followed by one
 * suggested category. Tapping a song or its favorite button dispatches the filtered variants of
 * those actions. The trailing lambda ignores both of its arguments.
 */
@Composable
private fun EmptySearchResultView(
    style: SongsViewStyle,
    actionBarPadding: Dp,
    emptySearchResult: SongsViewState.Content.Ready.Filtered.EmptySearchResult,
    listState: LazyListState,
    dispatch: (SongsViewAction) -> Unit,
) {
    val strings = getSharedRes()
    val theme = LocalDSTheme.current
    val categoryStartPadding = style.contentStartPadding + LocalTabBarOverlap.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .testIdContainer(SongsTestIds.emptySearchResult),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DSText(
            text = strings.localize(StringKey.SongSearchNoResultsTitle),
            modifier = Modifier.padding(
                start = categoryStartPadding,
                top = actionBarPadding + style.emptyState.searchTopPadding,
                end = style.contentEndPadding,
                bottom = style.emptyState.searchTitleBottomPadding,
            ),
            color = theme.colors.textPrimary,
            style = style.emptyState.searchSubtitle,
        )

        SongCategoryListView(
            category = emptySearchResult.categoryViewData,
            style = style.categoryList,
            contentStartPadding = categoryStartPadding,
            contentEndPadding = style.contentEndPadding,
            gridSpacing = style.gridSpacing,
            lazyListState = listState,
            titleStyle = style.emptyState.searchCategoryTitleOverride,
            songSelected = { dispatch(SongsViewAction.FilteredSongPressed(it)) },
            onFavoriteSelected = { dispatch(SongsViewAction.FilteredSongFavoritePressed(it)) },
        ) { _, _ -> }
    }
}

/**
 * Draws nothing when the theme hides pebbles or the state is None. Otherwise it draws the pebble
 * SVG at the bottom end of the screen, at the style's width, with its height scaled by FillWidth.
 */
@Composable
private fun SongsBackground(
    backgroundPebble: SongsViewState.BackgroundPebble,
    backgroundPebbleWidth: Dp,
) {
    val theme = LocalDSTheme.current
    if (!theme.effects.pebbleBackgroundVisible) return
    // Inactive tints the pebble with the page's own background color. Active picks the color that
    // matches the user's level. None maps to null, and the elvis operator then returns early.
    val pebbleColor = when (backgroundPebble) {
        is SongsViewState.BackgroundPebble.Inactive -> theme.colors.backgroundPageSecondary
        is SongsViewState.BackgroundPebble.Active -> when (backgroundPebble.level) {
            UserLevel.BEGINNER -> theme.colors.backgroundPageCourseBeginner
            UserLevel.INTERMEDIATE -> theme.colors.backgroundPageCourseIntermediate
            UserLevel.ADVANCED -> theme.colors.backgroundPageCourseAdvanced
        }
        is SongsViewState.BackgroundPebble.None -> null
    } ?: return

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        HomeSVGView(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .width(backgroundPebbleWidth),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(pebbleColor),
            svg = HomeRes.drawable.bg_pebble,
        )
    }
}

/**
 * Preview of the main list with three collections and the factory's category list, on a 360 by
 * 640dp device at 640 dpi.
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=640",
    showSystemUi = false,
    showBackground = true,
)
@Composable
fun SongsViewMainPreview() {
    SongsViewPreview(
        SongsViewState.Content.Ready.Main(
            collections = TestModelFactory.createCollectionList(numberOfCollections = 3),
            categories = TestModelFactory.createCategoryList(),
        ),
    )
}

/**
 * Preview of a non-empty filtered grid holding four songs.
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=640",
    showSystemUi = false,
    showBackground = true,
)
@Composable
fun SongsViewFilteredPreview() {
    SongsViewPreview(SongsViewState.Content.Ready.Filtered.NonEmptyResult(TestModelFactory.createSongLessonListViewDataForPreview(4)))
}

/**
 * Same grid, with the action bar in search mode, an empty query and the search field focused.
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=640",
    showSystemUi = false,
    showBackground = true,
)
@Composable
fun SongsViewFilteredSearchBarEnabledPreview() {
    SongsViewPreview(
        SongsViewState.Content.Ready.Filtered.NonEmptyResult(TestModelFactory.createSongLessonListViewDataForPreview(4)),
        SongsViewState.ActionBar.SearchMode(searchQuery = "", isSearchFocused = true, isSearchBarEnabled = true),
    )
}

/**
 * Same grid, with a search query entered and the field not focused.
 */
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=640",
    showSystemUi = false,
    showBackground = true,
)
@Composable
fun SongViewSearchPreview() {
    SongsViewPreview(
        SongsViewState.Content.Ready.Filtered.NonEmptyResult(TestModelFactory.createSongLessonListViewDataForPreview(4)),
        SongsViewState.ActionBar.SearchMode(searchQuery = "Melodía", isSearchFocused = false, isSearchBarEnabled = true),
    )
}

/**
 * Preview of the centered no-results message shown for filters.
 */
@Preview(showBackground = true)
@Composable
fun SongsViewEmptyFilterPreview() {
    SongsViewPreview(SongsViewState.Content.Ready.Filtered.EmptyFilterResult)
}

/**
 * Preview of an empty search that shows a suggested category, with the search field focused.
 */
@Preview(showBackground = true)
@Composable
fun SongsViewEmptySearchPreview() {
    SongsViewPreview(
        SongsViewState.Content.Ready.Filtered.EmptySearchResult(TestModelFactory.createEmptySearchCategoryViewDataForPreview()),
        SongsViewState.ActionBar.SearchMode(searchQuery = "Zeta", isSearchFocused = true, isSearchBarEnabled = true),
    )
}

/**
 * Preview of the error branch. The action bar is not shown here.
 */
@Preview(showBackground = true)
@Composable
fun SongsViewErrorPreview() {
    SongsViewPreview(SongsViewState.Content.Error(AppError.ContentFetching(IllegalStateException("Please try again."))))
}

/**
 * Preview of the loading indicator over the background.
 */
@Preview(showBackground = true)
@Composable
fun SongsViewLoadingPreview() {
    SongsViewPreview(SongsViewState.Content.Loading)
}

/**
 * Copies the default state and replaces only its action bar and content. The dispatch is a no-op,
 * so taps in previews do nothing.
 */
@Composable
private fun SongsViewPreview(
    content: SongsViewState.Content,
    actionBar: SongsViewState.ActionBar = SongsViewState.default.actionBar,
) {
    HomePreview {
        SongsView(state = SongsViewState.default.copy(actionBar = actionBar, content = content), dispatch = {})
    }
}

/**
 * Creates both scroll states and works out whether the visible one has moved from its top. The
 * main list always uses one fixed key. The filtered grid's key changes with the content signature,
 * so each distinct filtered result gets its own stored position.
 */
@Composable
private fun rememberSongLazyListStates(
    state: SongsViewState,
): Triple<LazyListState, LazyGridState, Boolean> {
    // Signature example. A NonEmptyResult with ids s1 to s20 gives "NonEmptyResult-s1-…-s15",
    // because only the first 15 ids count, so two results that share those 15 ids share a key. Any
    // other content uses its simple class name, such as "Main", and falls back to "unknown" when
    // there is no name.
    val content = state.content
    // Each filtered result gets its own scroll key, built from the content type and its first song ids.
    val contentSignature = if (content is SongsViewState.Content.Ready.Filtered.NonEmptyResult) {
        "${content::class.simpleName}-${content.songs.ids.take(15).joinToString("-")}"
    } else {
        content::class.simpleName ?: "unknown"
    }
    val mainKey = SCROLL_KEY_SONGS_MAIN
    val filteredKey = "$SCROLL_KEY_SONGS_FILTERED-$contentSignature"
    val mainListState = rememberForeverLazyListState(key = mainKey)
    val filteredListState = rememberForeverLazyGridState(key = filteredKey)

    // When filteredKey changes, which happens on any switch of content type or result, the stored
    // main position is reset and the main list jumps to its first row. Returning from a filter
    // therefore starts the main list at the top.
    ChangedEffect(filteredKey) {
        resetScrollState(mainKey)
        mainListState.scrollToItem(0, 0)
    }

    // For a new non-empty result, every stored filtered grid position under the prefix is reset,
    // and the grid scrolls to its first cell.
    ChangedEffect(filteredKey) {
        if (content is SongsViewState.Content.Ready.Filtered.NonEmptyResult) {
            resetMatchingScrollStates(SCROLL_KEY_SONGS_FILTERED)
            filteredListState.scrollToItem(0, 0)
        }
    }

    // derivedStateOf recomposes readers only when the boolean flips, not on every scrolled pixel.
    // The remember keys rebuild the derivation when the content changes. Error, loading and empty
    // results count as not scrolled, so the bar's fill fades out for them.
    val isScrolled by remember(mainListState, filteredListState, state.content) {
        derivedStateOf {
            when (state.content) {
                is SongsViewState.Content.Ready.Main ->
                    mainListState.firstVisibleItemIndex > 0 ||
                        mainListState.firstVisibleItemScrollOffset > 0

                is SongsViewState.Content.Ready.Filtered.NonEmptyResult ->
                    filteredListState.firstVisibleItemIndex > 0 ||
                        filteredListState.firstVisibleItemScrollOffset > 0

                else -> false
            }
        }
    }

    return Triple(mainListState, filteredListState, isScrolled)
}

/**
 * Prefix shared by all scroll keys of the suggested category in empty search results.
 */
private const val SCROLL_KEY_SONGS_EMPTY_SEARCH_CATEGORY = "songs-empty-search-category"

/**
 * Fixed key, so there is a single stored main list position.
 */
private const val SCROLL_KEY_SONGS_MAIN = "songs-main"
/**
 * Prefix for filtered grid keys. The content signature is appended to it.
 */
private const val SCROLL_KEY_SONGS_FILTERED = "songs-filtered"

/**
 * Duration in milliseconds of the action bar's fill animation.
 */
private const val ACTION_BAR_FILL_MS = 150
