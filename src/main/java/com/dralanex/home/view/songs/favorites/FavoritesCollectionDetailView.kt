/*
 * Shows the favorites collection detail screen and sends what the user does back to a view model.
 * The container builds one view model per target view, collects its state, calls onViewAppeared
 * once per view model and turns system back into a BackPressed action. The stateless view picks a
 * size-based style, draws an optional pebble background, then shows one layout per content case:
 * nothing, an error, a loading indicator, an empty message under a fixed header, or a song list
 * with a collapsing header. Every user input leaves as a FavoritesCollectionDetailViewAction
 * through dispatch. Previews pass fixed states and a no-op dispatch.
 */
package com.dralanex.home.view.songs.favorites

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.error.model.AppError
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.modifier.overflowToMaxWidth
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.background_pebble_colour
import com.dralanex.home.shared.resources.favorites_empty_icon
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.favorites.FavoritesCollectionDetailViewState
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.util.extension.rememberForeverLazyGridState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.songs.component.SongLessonListView

@Composable
fun FavoritesCollectionDetailContainerView(targetView: TargetView.FavoritesCollectionDetail) {
    // The view model is rebuilt only when targetView changes, so recompositions keep the same
    // instance and its state.
    val viewModel = remember(targetView) {
        FavoritesCollectionDetailViewModel(targetView)
    }

    // Each new state value triggers a recomposition here, which passes the fresh state down to the
    // stateless view.
    val state by viewModel.state.collectAsState()

    // Keyed on viewModel, so onViewAppeared runs when this composable enters composition and for
    // each new view model built when targetView changes. It does not run again on recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onViewAppeared()
    }

    // System back is handled here rather than by default navigation. It becomes the same
    // BackPressed action that the header back button and the empty-state browse button send.
    BackHandler {
        viewModel.dispatch(FavoritesCollectionDetailViewAction.BackPressed)
        return@BackHandler
    }

    // All rendering lives in the stateless overload, which takes only state and a dispatch
    // function, so the previews below can drive it without a view model.
    FavoritesCollectionDetailView(
        state = state,
        dispatch = viewModel::dispatch,
    )
}

@Composable
fun FavoritesCollectionDetailView(
    state: FavoritesCollectionDetailViewState,
    dispatch: (FavoritesCollectionDetailViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val strings = sharedRes
    // One of three style sets is chosen by screen-height breakpoint, mobile, tablet or large
    // tablet. Every nested style read below comes from this choice.
    val favoritesStyle = byHeightBreakpoint(
        mobile = FavoritesStyle.m(theme),
        tablet = FavoritesStyle.l(theme),
        tabletLarge = FavoritesStyle.xl(theme),
    )
    // Grid scroll state is looked up under this fixed string key rather than created fresh in the
    // list.
    val songListGridState = rememberForeverLazyGridState(
        "favoritesCollectionDetailScroll",
    )

    // Children stack in drawing order, so later children paint over earlier ones. The box scope is
    // passed to overflowToMaxWidth by both headers, and centered alignment places the loading
    // indicator and error view in the middle.
    BoxWithConstraints(
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPageSecondary),
        contentAlignment = Alignment.Center,
    ) {
        // The pebble is drawn before any content so it stays underneath. It is anchored to the
        // top-end corner with a width taken from the breakpoint style.
        if (theme.effects.pebbleBackgroundVisible) {
            HomeSVGView(
                svg = HomeRes.drawable.background_pebble_colour,
                modifier = Modifier
                    .width(favoritesStyle.backgroundPebbleWidth)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.FillWidth,
            )
        }

        // Initial draws nothing, leaving only the background and the optional pebble.
        when (val content = state.content) {
            is FavoritesCollectionDetailViewState.Content.Initial -> Unit

            is FavoritesCollectionDetailViewState.Content.Error -> {
                // Error view actions are wrapped in the Error action, and its back button is
                // labelled with the Songs string.
                ErrorView(
                    error = content.error,
                    onAction = {
                        dispatch(FavoritesCollectionDetailViewAction.Error(it))
                    },
                    backButtonTitle = strings.localize(StringKey.Songs),
                )
            }

            is FavoritesCollectionDetailViewState.Content.Loading -> {
                DSLoadingIndicator()
            }

            is FavoritesCollectionDetailViewState.Content.Ready.Empty -> {
                // Browse songs dispatches BackPressed, so it leaves the screen exactly as the back
                // button does.
                EmptyFavoritesView(
                    style = favoritesStyle.emptyState,
                    title = strings.localize(StringKey.FavoritesCollectionDetailEmptyTitle),
                    subtitle = strings.localize(StringKey.FavoritesCollectionDetailEmptySubTitle),
                    browseLabel = strings.localize(StringKey.BrowseSongs),
                    onBrowseSongsClick = { dispatch(FavoritesCollectionDetailViewAction.BackPressed) },
                    modifier = Modifier.fillMaxSize(),
                )

                // The header comes after the empty view so it draws on top. It is pinned to the
                // top start and gets no collapseProgress, so it stays at the default 0f.
                FavoritesHeader(
                    style = favoritesStyle,
                    title = strings.localize(StringKey.FavoritesCollectionDetailTitle),
                    backLabel = strings.localize(StringKey.Songs),
                    onBack = { dispatch(FavoritesCollectionDetailViewAction.BackPressed) },
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .overflowToMaxWidth(this),
                )
            }

            is FavoritesCollectionDetailViewState.Content.Ready.Favorites -> {
                // Song list actions are mapped one to one onto screen actions carrying the same
                // songData. The trailing lambda receives the list's collapse progress and hands it
                // to the header, so the header shrinks as the grid scrolls.
                SongLessonListView(
                    gridState = songListGridState,
                    state = content.data,
                    dispatch = { action ->
                        when (action) {
                            is SongLessonListViewAction.SongPressed ->
                                dispatch(FavoritesCollectionDetailViewAction.SongPressed(action.songData))

                            is SongLessonListViewAction.SongFavoritePressed ->
                                dispatch(FavoritesCollectionDetailViewAction.SongFavoritePressed(action.songData))
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .testIdContainer(FavoritesCollectionDetailTestIds.listSongLessons),
                    style = favoritesStyle.songList,
                    testIdGenerator = FavoritesCollectionDetailTestIds::cardSongLesson,
                    removalAnimationEnabled = true,
                ) { collapseProgress ->
                    FavoritesHeader(
                        style = favoritesStyle,
                        title = strings.localize(StringKey.FavoritesCollectionDetailTitle),
                        backLabel = strings.localize(StringKey.Songs),
                        onBack = { dispatch(FavoritesCollectionDetailViewAction.BackPressed) },
                        modifier =
                            Modifier
                                .overflowToMaxWidth(this@BoxWithConstraints),
                        collapseProgress = collapseProgress,
                    )
                }
            }
        }
    }
}

/**
 * Draws a hero header with a zero-size image and empty image content, so only the title and back
 * label show. collapseProgress is a function so the progress is read when it is needed; the
 * default 0f gives the fully expanded header. The background matches the page colour behind it.
 */
@Composable
private fun FavoritesHeader(
    style: FavoritesStyle,
    title: String,
    backLabel: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    collapseProgress: () -> Float = { 0f },
) {
    val theme = LocalDSTheme.current

    DSHeroHeader(
        title = title,
        backLabel = backLabel,
        style = style.heroHeader,
        contentStyle = style.heroHeaderContent,
        imageSize = DpSize(0.dp, 0.dp),
        imageContent = {},
        onBackTap = onBack,
        modifier = modifier,
        collapseProgress = collapseProgress,
        backgroundColor = theme.colors.backgroundPageSecondary,
        testId = FavoritesCollectionDetailTestIds.header,
    )
}

@Composable
private fun EmptyFavoritesView(
    style: FavoritesEmptyStateStyle,
    title: String,
    subtitle: String,
    browseLabel: String,
    onBrowseSongsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current

    // The outer box fills whatever modifier it is given and centers the column. The column wraps
    // its own height, so the whole block sits in the middle of the screen.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = style.horizontalPadding)
                    .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The empty-state icon is tinted with the theme colour, so the colours in the SVG are
            // replaced by that one colour.
            HomeSVGView(
                svg = HomeRes.drawable.favorites_empty_icon,
                modifier =
                    Modifier
                        .size(style.iconSize),
                colorFilter =
                    ColorFilter.tint(
                        color = theme.colors.iconsEmptyState,
                    ),
            )

            Spacer(modifier = Modifier.size(style.iconToTitleSpacing))

            // Title and subtitle are centered and capped at four lines each. Spacing between icon,
            // title, subtitle and button comes from the breakpoint style.
            DSText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = theme.colors.textPrimary,
                style = style.titleStyle,
                textAlign = TextAlign.Center,
                maxLines = 4,
            )

            Spacer(modifier = Modifier.size(style.titleToSubtitleSpacing))

            DSText(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = theme.colors.textSecondary,
                style = style.subtitleStyle,
                textAlign = TextAlign.Center,
                maxLines = 4,
            )

            Spacer(modifier = Modifier.size(style.subtitleToButtonSpacing))

            DSButton(
                text = browseLabel,
                onClick = onBrowseSongsClick,
                style = style.buttonStyle,
            )
        }
    }
}

/**
 * Builds 40 factory songs and marks those at even zero-based positions as favorites, so songs 1, 3
 * and 5 are favorites while 2 and 4 are not. associateBy keys each song by lessonId, and a later
 * song with the same lessonId replaces an earlier one, so the map holds at most 40 entries.
 */
private fun favoritesPreviewSongs(): SongLessonListViewData =
    SongLessonListViewData(
        map =
            (1..40)
                .map { index -> TestModelFactory.createSongViewData(index) }
                .mapIndexed { index, song ->
                    song.copy(isFavorite = index % 2 == 0)
                }.associateBy { song ->
                    song.song.lessonId
                },
    )

/**
 * Phone landscape preview of the Ready.Favorites state with the 40 preview songs and a collapsing
 * header.
 */
@PhoneLandscapePreview
@Composable
fun FavoritesCollectionDetailViewPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content =
                        FavoritesCollectionDetailViewState.Content.Ready.Favorites(
                            data = favoritesPreviewSongs(),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Shows the same Ready.Favorites state and preview data as the phone preview above.
 */
@Composable
fun FavoritesCollectionDetailViewTabletPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content =
                        FavoritesCollectionDetailViewState.Content.Ready.Favorites(
                            data = favoritesPreviewSongs(),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Shows only the centered loading indicator over the page background.
 */
@PhoneLandscapePreview
@Composable
fun FavoritesCollectionDetailViewLoadingPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content = FavoritesCollectionDetailViewState.Content.Loading,
                ),
            dispatch = {},
        )
    }
}

/**
 * Wraps a plain exception in AppError.ContentFetching so ErrorView has a concrete error case to
 * show.
 */
@PhoneLandscapePreview
@Composable
fun FavoritesCollectionDetailViewErrorPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content =
                        FavoritesCollectionDetailViewState.Content.Error(
                            error = AppError.ContentFetching(IllegalStateException("Preview error")),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Shows the empty message with the non-collapsing header overlaid at the top.
 */
@PhoneLandscapePreview
@Composable
fun FavoritesCollectionDetailViewEmptyPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content = FavoritesCollectionDetailViewState.Content.Ready.Empty,
                ),
            dispatch = {},
        )
    }
}

/**
 * Shows the same Ready.Empty state as the phone empty preview.
 */
@Composable
fun FavoritesCollectionDetailViewEmptyTabletPreview() {
    HomePreview {
        FavoritesCollectionDetailView(
            state =
                FavoritesCollectionDetailViewState(
                    content = FavoritesCollectionDetailViewState.Content.Ready.Empty,
                ),
            dispatch = {},
        )
    }
}
