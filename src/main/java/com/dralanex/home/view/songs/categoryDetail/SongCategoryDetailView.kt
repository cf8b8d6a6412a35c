/*
 * Renders the song category detail page from a SongCategoryDetailViewState and turns each user
 * event into a SongCategoryDetailViewAction for the caller's dispatch. Apart from a remembered
 * grid scroll position keyed by the target category's id, the view holds no state of its own. For
 * id 7 that key is "songCategoryDetailScroll-7". The state's content decides what fills the page
 * box: nothing, a loading indicator, an error view, or a song lesson grid whose scrolling header
 * is CategoryHeader. Both the system back gesture and the header's back tap dispatch BackPressed,
 * so the caller handles them the same way.
 */
package com.dralanex.home.view.songs.categoryDetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import com.dralanex.designsystem.resources.illustration_error
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.icons.DSIcon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.modifier.overflowToMaxWidth
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.background_pebble_colour
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail.SongCategoryDetailTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail.SongCategoryDetailViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail.SongCategoryDetailViewState
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.util.extension.rememberForeverLazyGridState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.songs.component.SongLessonListView

/**
 * Draws the page for one category. The background pebble width and the list and header styles all
 * come from one CategoryStyle, so a change of breakpoint changes them together.
 */
@Composable
internal fun SongCategoryDetailView(
    state: SongCategoryDetailViewState,
    dispatch: (SongCategoryDetailViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val res = sharedRes
    // All three CategoryStyle variants are built from the theme as arguments before
    // byHeightBreakpoint returns one of them.
    val style = byHeightBreakpoint(
        CategoryStyle.m(theme),
        CategoryStyle.l(theme),
        CategoryStyle.xl(theme),
    )
    // Scroll position is kept per category across navigation
    val gridState = rememberForeverLazyGridState(
        "songCategoryDetailScroll-${state.targetView.category.categoryId}",
    )

    // Takes over the system back press while this screen is composed. It sends the same
    // BackPressed action as the header's back button and leaves navigation to whoever handles
    // dispatch.
    BackHandler {
        dispatch(SongCategoryDetailViewAction.BackPressed)
    }
    BoxWithConstraints(
        modifier = Modifier
            .background(theme.colors.backgroundPageSecondary)
            .fillMaxSize()
            .testIdContainer(SongCategoryDetailTestIds.screen),
        contentAlignment = Alignment.Center,
    ) {
        // The pebble is drawn before the content branch, so the content is laid over it. It sits
        // at the top end with its width from the style, and FillWidth scaling sets its height.
        if (theme.effects.pebbleBackgroundVisible) {
            HomeSVGView(
                modifier = Modifier
                    .width(style.backgroundPebbleWidth)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.FillWidth,
                svg = HomeRes.drawable.background_pebble_colour,
            )
        }
        // Initial draws nothing beyond the background and pebble, so the page stays blank until
        // the state moves to Loading, Error or Ready.
        when (val content = state.content) {
            is SongCategoryDetailViewState.Content.Initial -> Unit

            is SongCategoryDetailViewState.Content.Loading -> {
                DSLoadingIndicator()
            }

            is SongCategoryDetailViewState.Content.Error -> {
                // Error actions are wrapped in SongCategoryDetailViewAction.Error rather than
                // handled here. The back button uses the same localized Songs label that the
                // header shows.
                ErrorView(
                    error = content.error,
                    onAction = { action ->
                        dispatch(SongCategoryDetailViewAction.Error(action))
                    },
                    backButtonTitle = res.localize(StringKey.Songs),
                )
            }

            is SongCategoryDetailViewState.Content.Ready -> {
                // Header text comes from the loaded data's songCategory. Only the scroll key reads
                // targetView.category.
                val category = content.data.songCategory
                val songs = content.data.songs
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each lesson event is wrapped in SongLessonAction before it reaches dispatch,
                    // and each card's test id comes from cardSongLesson. The header lambda
                    // receives the list's collapse progress and passes it to CategoryHeader
                    // without reading it.
                    SongLessonListView(
                        modifier = Modifier
                            .fillMaxSize()
                            .testIdContainer(SongCategoryDetailTestIds.listSongLessons),
                        state = songs,
                        dispatch = {
                            dispatch(SongCategoryDetailViewAction.SongLessonAction(it))
                        },
                        style = style.songList,
                        gridState = gridState,
                        testIdGenerator = SongCategoryDetailTestIds::cardSongLesson,
                        header = { collapseProgress ->
                            CategoryHeader(
                                style = style,
                                title = category.fullName,
                                description = category.description,
                                backLabel = res.localize(StringKey.Songs),
                                onBack = {
                                    dispatch(SongCategoryDetailViewAction.BackPressed)
                                },
                                modifier = Modifier.overflowToMaxWidth(this@BoxWithConstraints),
                                collapseProgress = collapseProgress,
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Adapts the category title, description and back control to DSHeroHeader, with the page
 * background colour as the header background. collapseProgress stays a function so DSHeroHeader
 * reads the current value itself; when no list drives it, the default gives 0.
 */
@Composable
private fun CategoryHeader(
    style: CategoryStyle,
    title: String,
    description: String,
    backLabel: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    collapseProgress: () -> Float = { 0f },
) {
    val theme = LocalDSTheme.current
    DSHeroHeader(
        style = style.heroHeader,
        contentStyle = style.heroHeaderContent,
        imageSize = DpSize(0.dp, 0.dp),
        backLabel = backLabel,
        title = title,
        descBelowTitle = description,
        modifier = modifier,
        imageContent = {
            ErrorHeaderIcon()
        },
        collapseProgress = collapseProgress,
        backgroundColor = theme.colors.backgroundPageSecondary,
        onBackTap = onBack,
        testId = SongCategoryDetailTestIds.header,
    )
}

@PhoneLandscapePreview
@Composable
fun SongCategoryViewReadyPreview() {
    // The header shows categoryData's songCategory, while category only feeds targetView and so
    // the scroll key.
    val category = TestModelFactory.createSongCategory(1)
    val categoryData = TestModelFactory.createCategoryList()[0]

    HomePreview {
        val state = SongCategoryDetailViewState(
            targetView = TargetView.SongCategoryDetail(category),
            content = SongCategoryDetailViewState.Content.Ready(categoryData),
        )
        SongCategoryDetailView(
            dispatch = {},
            state = state,
        )
    }
}

/**
 * Builds the same Ready state as SongCategoryViewReadyPreview from the same factory data.
 */
@Composable
fun SongCategoryViewReadyTabletPreview() {
    val category = TestModelFactory.createSongCategory(1)
    val categoryData = TestModelFactory.createCategoryList()[0]

    HomePreview {
        val state = SongCategoryDetailViewState(
            targetView = TargetView.SongCategoryDetail(category),
            content = SongCategoryDetailViewState.Content.Ready(categoryData),
        )
        SongCategoryDetailView(
            dispatch = {},
            state = state,
        )
    }
}

@PhoneLandscapePreview
@Composable
fun SongCategoryViewLoadingPreview() {
    val category = TestModelFactory.createSongCategory(1)

    HomePreview {
        // With Loading, only the indicator is drawn over the background, so no category text
        // appears.
        val state = SongCategoryDetailViewState(
            targetView = TargetView.SongCategoryDetail(category),
            content = SongCategoryDetailViewState.Content.Loading,
        )
        SongCategoryDetailView(
            dispatch = {},
            state = state,
        )
    }
}

@PhoneLandscapePreview
@Composable
fun SongCategoryViewErrorPreview() {
    val category = TestModelFactory.createSongCategory(1)

    HomePreview {
        // AppError.initial() goes to ErrorView, whose back button label is still the Songs string.
        val state = SongCategoryDetailViewState(
            targetView = TargetView.SongCategoryDetail(category),
            content = SongCategoryDetailViewState.Content.Error(AppError.initial()),
        )
        SongCategoryDetailView(
            dispatch = {},
            state = state,
        )
    }
}

/** The header artwork slot of the category page: the error illustration, at the slot's size. */
@Composable
private fun ErrorHeaderIcon() {
    DSIcon(DSRes.drawable.illustration_error)
}
