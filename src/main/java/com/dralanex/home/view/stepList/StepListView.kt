/*
 * Shows one lesson's steps as a scrollable list under a collapsing hero header, and connects that
 * screen to a view model obtained from Koin. StepListViewContainer owns the view model's
 * lifecycle, forwards back presses and errors as actions, and passes the collected state down.
 * StepListContentView chooses between the loading, error and list branches. StepListScreen picks
 * height-dependent styles, scrolls to the focused step, and feeds DSStickyHeaderContainer a scroll
 * offset and a header whose pebble backdrop fades as the header collapses. Every user action is
 * sent back through the single dispatch function.
 */
package com.dralanex.home.view.stepList

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.DSHeroImage
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSStickyHeaderContainer
import com.dralanex.designsystem.components.contentStart
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.FavoriteLessonButton
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.image.HomeImagePlaceholder
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.HandInfo
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.pebble
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewAction
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewModel
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewState
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.util.extension.levelColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.stepList.components.LessonStepViewStyle
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint

@Composable
internal fun StepListViewContainer(
    targetView: TargetView.StepsList,
) {
    val koin = getKoin()
    // A new view model is made only when the target's id or lessonVisitTracked changes. Other
    // changes to the target reach the existing view model through updateTargetView below.
    val viewModel = remember(
        targetView.id,
        targetView.lessonVisitTracked,
    ) {
        // The whole target view is passed as a Koin parameter, so the view model is built from the
        // target as it was when this key set first appeared.
        koin.get<LessonStepsViewModel>(
            parameters = { parametersOf(targetView) },
        )
    }
    // Keyed on the view model, so onRemoved runs on the old instance both when a new one replaces
    // it and when the screen leaves composition.
    DisposableEffect(viewModel) {
        onDispose { viewModel.onRemoved() }
    }
    val state by viewModel.state.collectAsState()

    // Runs on first composition and again whenever the target view changes, including changes that
    // did not create a new view model.
    LaunchedEffect(targetView) {
        viewModel.updateTargetView(targetView)
    }

    // Fires once for each view model instance, including one created after a key change.
    LaunchedEffect(viewModel) {
        viewModel.onViewAppeared()
    }

    // This is keyed on Unit, so onViewDisappeared fires only when the screen leaves composition,
    // not when the view model is swapped, and then on the view model current at that time.
    val currentViewModel by rememberUpdatedState(viewModel)
    DisposableEffect(Unit) {
        onDispose { currentViewModel.onViewDisappeared() }
    }

    // System back goes through the same action as the header's back button, so both paths behave
    // the same.
    BackHandler(
        onBack = {
            viewModel.dispatch(LessonStepsViewAction.BackPressed)
        },
    )

    StepListContentView(
        state = state,
        dispatch = viewModel::dispatch,
        onErrorAction = { viewModel.dispatch(LessonStepsViewAction.Error(it)) },
    )
}

@Composable
internal fun StepListContentView(
    state: LessonStepsViewState,
    dispatch: (LessonStepsViewAction) -> Unit,
    onErrorAction: (ErrorViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current

    // The Column centres its child, which places the loading indicator and the error view in the
    // middle of the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPageSecondary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Loading takes priority over an error, and an error over content. With neither set and a
        // null resource, the page shows only the background.
        if (state.isLoading) {
            DSLoadingIndicator()
        } else {
            if (state.error != null) {
                ErrorView(
                    error = state.error,
                    onAction = onErrorAction,
                    backButtonTitle = state.backButtonTitle,
                )
            } else {
                state.lessonStepViewResource?.let { lessonStepViewResource ->
                    StepListScreen(
                        state = lessonStepViewResource,
                        backButtonTitle = state.backButtonTitle,
                        focusElement = state.focusStepId,
                        dispatch = dispatch,
                    )
                }
            }
        }
    }
}

/**
 * Styles and padding are derived from the height breakpoint and the safe insets. The step rows,
 * the next-lesson button and the bottom filler all live in one LazyColumn, and its state also
 * drives the header's collapse.
 */
@Composable
internal fun StepListScreen(
    state: LessonStepViewResource,
    sharedRes: SharedRes = getSharedRes(),
    backButtonTitle: String,
    focusElement: Int?,
    dispatch: (LessonStepsViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current
    // select returns the m, l or xl variant for the current height breakpoint. The step row style
    // on the next line is chosen the same way, so the two always match.
    val listStyle =
        heightBreakpoint.select(
            LessonStepListStyle.m(theme),
            LessonStepListStyle.l(theme),
            LessonStepListStyle.xl(theme),
        )
    val stepViewStyle =
        heightBreakpoint.select(
            LessonStepViewStyle.m(theme),
            LessonStepViewStyle.l(theme),
            LessonStepViewStyle.xl(theme),
        )
    val layoutDirection = LocalLayoutDirection.current
    val safeInsets = dsAppSafeInsets()
    val safeContentStart =
        safeInsets
            .only(WindowInsetsSides.Start)
            .asPaddingValues()
    val safeContentEnd =
        safeInsets
            .only(WindowInsetsSides.End)
            .asPaddingValues()
    // The header's content start combines the style's own inset with the start safe inset resolved
    // for the current layout direction. It is recomputed only when the style or the direction
    // changes.
    val headerStart by remember(listStyle, layoutDirection) {
        derivedStateOf {
            listStyle.heroHeader.contentStart(safeContentStart.calculateStartPadding(layoutDirection))
        }
    }
    // Takes the larger of the two values. For example, a 16dp trailing padding against a 24dp end
    // inset gives 24dp, so the button clears the inset without adding both.
    val nextButtonEndPadding by remember(listStyle, layoutDirection) {
        derivedStateOf {
            maxOf(listStyle.nextButtonTrailingPadding, safeContentEnd.calculateEndPadding(layoutDirection))
        }
    }
    val chromeColor = state.level.levelColor(theme)

    val lessonSteps = state.lessonStepList

    // Matches on the step id. A null focusElement or an id that is not in the list falls back to
    // index 0 below.
    val focusStep = lessonSteps.firstOrNull { it.lessonStep.id == focusElement }

    val focusIndex =
        if (focusStep != null) {
            state.lessonStepList.indexOf(focusStep)
        } else {
            state.lessonStepList.withIndex().first().index
        }

    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var headerHeightPx by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // Lazy index 0 is the header spacer, so lazy index focusIndex is the row one above the focused
    // step. For example, focused step 3 brings row 2 to the top, and focus 0 scrolls back to the
    // spacer. The scroll runs in the composition's scope rather than the effect's own.
    LaunchedEffect(focusIndex, lessonSteps) {
        scope.launch {
            lazyListState.animateScrollToItem(focusIndex)
        }
    }

    // While the header spacer is the first visible item, its pixel offset is passed as the scroll
    // amount. Once it has scrolled away, Float.MAX_VALUE stands for any offset past the header.
    DSStickyHeaderContainer(
        scrollableState = lazyListState,
        scrollOffsetPx = {
            if (lazyListState.firstVisibleItemIndex > 0) {
                Float.MAX_VALUE
            } else {
                lazyListState.firstVisibleItemScrollOffset.toFloat()
            }
        },
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPageSecondary)
                .testIdContainer(StepNavTestIds.listSteps),
        contentTopSpacing = listStyle.titleSectionBottomPadding,
        header = { progress ->
            Box(
                modifier =
                    Modifier.onSizeChanged { size ->
                        if (size.height > headerHeightPx) {
                            // The height only ever grows. It keeps the tallest header measured, so
                            // the pebble backdrop does not shrink as the header collapses.
                            headerHeightPx = size.height
                        }
                    },
            ) {
                // The pebble is drawn only when the theme enables it. It is at most pebbleHeight
                // tall and capped by the tallest header height recorded above.
                if (theme.effects.pebbleBackgroundVisible) {
                    val backgroundHeightDp = with(density) { headerHeightPx.toDp() }
                    // decorativeOverlayHeight reports zero height, so the pebble overlaps the hero
                    // header without changing the Box's size. The alpha goes from 1 when expanded
                    // to 0 when the header is fully collapsed.
                    HomeSVGView(
                        modifier =
                            Modifier
                                .align(Alignment.TopStart)
                                .decorativeOverlayHeight()
                                .height(minOf(listStyle.pebbleHeight, backgroundHeightDp))
                                .graphicsLayer { alpha = 1f - progress() },
                        colorFilter = ColorFilter.tint(chromeColor),
                        svg = HomeRes.drawable.pebble,
                    )
                }
                // The header's image and pebble are tinted with the lesson level's colour, and
                // collapse progress is passed through so the header animates with the list's
                // scroll.
                DSHeroHeader(
                    backLabel = backButtonTitle,
                    title = state.lesson.name,
                    style = listStyle.heroHeader,
                    contentStyle = listStyle.heroHeaderContent,
                    imageSize = listStyle.imageSize,
                    imageContent = {
                        DSHeroImage(pebbleColor = chromeColor) {
                            HomeImageView(
                                imageUrl = state.lesson.heroImageUrl,
                                loadingBackground = HomeImagePlaceholder.heroGround,
                            )
                        }
                    },
                    onBackTap = { dispatch(LessonStepsViewAction.BackPressed) },
                    descAboveTitle =
                        if (state.isSong) {
                            // Songs show the artist, or nothing when songInfo or the artist is
                            // null. Other lessons show the localized lesson label followed by the
                            // lesson index.
                            state.lesson.songInfo?.artist.orEmpty()
                        } else {
                            "${sharedRes.localize(StringKey.Lesson)} ${state.lessonIndex}"
                        },
                    collapseProgress = progress,
                    backgroundColor = theme.colors.backgroundPageSecondary,
                    testId = StepNavTestIds.header,
                    accessory =
                        if (state.isSong) {
                            { favoriteProgress ->
                                FavoriteLessonButton(
                                    isFavorite = state.isFavorite,
                                    sharedRes = sharedRes,
                                    modifier =
                                        Modifier.testIdControl(
                                            StepNavTestIds.buttonFavorite,
                                        ),
                                    onFavoritePressed = { dispatch(LessonStepsViewAction.FavoritePressed) },
                                    collapseProgress = favoriteProgress,
                                )
                            }
                        } else {
                            // Only songs get the favourite toggle. For other lessons the header
                            // has no accessory.
                            null
                        },
                )
            }
        },
    ) { headerSpacerHeight, contentBottomSpacing ->
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // This estimates the content height as the header spacer plus one fixed-height row per
            // step plus the bottom padding. The next button's own height is not counted.
            val totalContentHeight =
                headerSpacerHeight +
                    listStyle.stepRowHeight * state.lessonStepList.size +
                    listStyle.nextButtonBottomPadding
            // Fills the leftover viewport so there is always room to scroll. For example,
            // maxHeight 800dp, spacer 200dp, 5 rows of 80dp and 24dp padding give 624dp, so the
            // filler is contentBottomSpacing plus 176dp. Content taller than the viewport adds
            // only contentBottomSpacing.
            val minimumBottomSpacer =
                contentBottomSpacing + (maxHeight - totalContentHeight).coerceAtLeast(0.dp)

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                // This blank item reserves the space under the sticky header. It is the item whose
                // scroll offset drives the header's collapse.
                item {
                    Spacer(Modifier.height(headerSpacerHeight))
                }

                // StepListItem gets the full list and an index rather than a single step, and is
                // called as an extension on the current lazy item scope. The padding values are
                // wrapped as updated state, so the rows read their latest values.
                itemsIndexed(state.lessonStepList) { index, _ ->
                    StepListItem(
                        items = state.lessonStepList,
                        resource = state,
                        listStyle = listStyle,
                        stepStyle = stepViewStyle,
                        dispatch = dispatch,
                        leadingPaddingState = rememberUpdatedState(headerStart),
                        trailingPaddingState = rememberUpdatedState(nextButtonEndPadding),
                    )(this, index)
                }

                item {
                    // Song lessons have no next-lesson button, but they still get the bottom
                    // padding spacer below.
                    if (!state.isSong) {
                        Spacer(
                            modifier =
                                Modifier.size(
                                    listStyle.nextButtonTopPadding,
                                ),
                        )
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(end = nextButtonEndPadding),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            DSButton(
                                text = sharedRes.localize(StringKey.NextButton),
                                style =
                                    if (state.highlightNextButton) {
                                        // The highlighted style is used when the state asks for
                                        // it; the preview uses this when every step is finished.
                                        listStyle.highlightedNextButtonStyle
                                    } else {
                                        listStyle.nextButtonStyle
                                    },
                                trailingIcon = {},
                                testId = StepNavTestIds.buttonNext,
                                onClick = { dispatch(LessonStepsViewAction.NextLessonPressed) },
                            )
                        }
                    }
                    Spacer(
                        modifier =
                            Modifier.size(
                                listStyle.nextButtonBottomPadding,
                            ),
                    )
                }

                // The filler computed above keeps the list scrollable even when the lesson has
                // only a few steps.
                item {
                    Spacer(
                        modifier =
                            Modifier.height(
                                minimumBottomSpacer,
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Measures the content with no height limit but reports a height of 0 to its parent. The content
 * is still drawn at its full height from the top-left, so it overlays its siblings without taking
 * up layout space.
 */
private fun Modifier.decorativeOverlayHeight(): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Int.MAX_VALUE))
        layout(placeable.width, 0) {
            placeable.place(0, 0)
        }
    }

/**
 * Shared body for the previews: it feeds a test state into StepListContentView with no-op
 * callbacks, so the loading, error and list branches render exactly as on device.
 */
@Composable
private fun StepListPreviewContent(
    isSong: Boolean,
    level: UserLevel,
    backButtonTitle: String,
    highlightNextButton: Boolean = false,
    isFavorite: Boolean = false,
    smpFlavor: Boolean = false,
) {
    // The preview state comes from the shared test models: one lesson with its steps, or a song
    // lesson when isSong is set. With highlightNextButton, every step is FINISHED.
    val state =
        if (isSong) {
            TestModelFactory.createSongLessonStepsViewState(level, highlightNextButton, isFavorite, backButtonTitle)
        } else {
            TestModelFactory.createLessonStepsViewState(level, highlightNextButton, isFavorite, isSong, backButtonTitle)
        }
    val content =
        @Composable {
            StepListContentView(
                state = state,
                dispatch = {},
                onErrorAction = {},
            )
        }

    // smpFlavor only changes the wrapper around the content. The state is the same either way.
    if (smpFlavor) {
        SmpHomePreview { content() }
    } else {
        HomePreview { content() }
    }
}

@Composable
internal fun StepListViewPreview() {
    // Regular lesson at beginner level, with the normal next-button style and no favourite toggle.
    StepListPreviewContent(isSong = false, level = UserLevel.BEGINNER, backButtonTitle = "Home")
}

@Composable
internal fun SmpStepListViewHighlightedNextButtonPreview() {
    StepListPreviewContent(
        isSong = false,
        level = UserLevel.BEGINNER,
        backButtonTitle = "Home",
        highlightNextButton = true,
        smpFlavor = true,
    )
}

@Composable
internal fun SongStepListViewPreview() {
    // Song lesson at intermediate level. It shows the artist line and the favourite toggle but no
    // next button.
    StepListPreviewContent(isSong = true, level = UserLevel.INTERMEDIATE, backButtonTitle = "Songs")
}

@Composable
internal fun FavoritedSongStepListViewPreview() {
    // Same song preview with the favourite toggle in its on state.
    StepListPreviewContent(isSong = true, level = UserLevel.INTERMEDIATE, backButtonTitle = "Songs", isFavorite = true)
}

/**
 * Renders the default lesson preview inside an extra HomePreview wrapper. The next preview has the
 * same body.
 */
@Composable
internal fun CollapsedHeroHeaderMobilePreview() {
    HomePreview { StepListViewPreview() }
}

@Composable
internal fun CollapsedHeroHeaderPreview() {
    HomePreview { StepListViewPreview() }
}
