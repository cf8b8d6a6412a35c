/*
 * Renders the home tab for the current course: a header with a fading compact course title and an
 * upgrade button, a lesson list whose first item carries the full course title, name and
 * description, and a bottom band of recently played songs plus streak and activity-stats buttons.
 * HomeViewContainer takes a HomeViewModel from Koin, collects its state and turns each user
 * callback into a HomeAction dispatch, so HomeView and everything below it only read state and
 * call lambdas. HomeView routes state through LoadableView and draws HomeContent only when the
 * loaded data holds a homeViewResource. HomeContent picks one of three HomeViewStyle sets from the
 * height breakpoint and shares one LazyListState between the lesson list and the header, whose
 * compact title shows once the list has scrolled past most of its first item.
 */
package com.dralanex.home.view.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSProgressIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.lessonCard
import com.dralanex.designsystem.components.progress
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsContentPadding
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.activity_stats_small
import com.dralanex.designsystem.resources.icon_rocket_fly
import com.dralanex.designsystem.resources.icon_streak_small
import com.dralanex.designsystem.resources.icon_streak_small_disabled
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.component.LessonListViewContent
import com.dralanex.home.component.LoadableView
import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.entity.learnerJourney.isProgressVisible
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.home.HomeAction
import com.dralanex.home.shared.ui.viewmodel.home.HomeTestIds
import com.dralanex.home.shared.ui.viewmodel.home.HomeViewModel
import com.dralanex.home.shared.ui.viewmodel.home.HomeViewState
import com.dralanex.home.shared.ui.viewmodel.home.StreakButtonViewData
import com.dralanex.home.util.extension.levelColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.LocalTabBarOverlap
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.koin.compose.koinInject

// Decorative background blob, path given in fractions of the shape's size.
private val PebbleShape = GenericShape { size, _ ->
    moveTo(0f * size.width, .9708f * size.height)
    // First curve runs from the left edge near the bottom to a point about two thirds across,
    // bulging below the bottom edge because its first control point sits at 1.0324 of the height.
    cubicTo(
        0.1763f * size.width,
        1.0324f * size.height,
        0.4275f * size.width,
        .9984f * size.height,
        0.6311f * size.width,
        0.8517f * size.height,
    )

    // Sweeps from that point up to the right edge at roughly 15% of the height.
    cubicTo(
        0.8472f * size.width,
        0.6961f * size.height,
        0.9962f * size.width,
        0.3796f * size.height,
        0.9966f * size.width,
        0.1507f * size.height,
    )

    // This and the next three segments trace a short, nearly vertical stretch along the right
    // edge, from about 0.15 up to 0.13 of the height, before the final curve.
    cubicTo(
        0.9966f * size.width,
        0.1504f * size.height,
        0.9966f * size.width,
        0.1502f * size.height,
        0.9966f * size.width,
        0.1500f * size.height,
    )
    cubicTo(
        0.9966f * size.width,
        0.1497f * size.height,
        0.9966f * size.width,
        0.1495f * size.height,
        0.9966f * size.width,
        0.1492f * size.height,
    )

    cubicTo(
        0.9965f * size.width,
        0.1434f * size.height,
        0.9964f * size.width,
        0.1376f * size.height,
        0.9962f * size.width,
        .1319f * size.height,
    )

    // Ends on the top edge slightly left of the right edge, so the blob's top-right corner is
    // rounded rather than square.
    cubicTo(
        0.9946f * size.width,
        0.0869f * size.height,
        0.9854f * size.width,
        0.0428f * size.height,
        0.9697f * size.width,
        .0f * size.height,
    )

    // Running straight along the top edge to the top-left corner, then closing back down the left
    // edge, fills the whole region above the curves, so the blob hangs from the top of its bounds.
    lineTo(0f * size.width, 0f * size.height)
    close()
}

/**
 * Styles for the small height breakpoint; the arguments are positional, so their order must match
 * HomeViewStyle's constructor exactly, and because many of them are Dp or button styles, a swap
 * compiles and silently moves a value into the wrong slot.
 */
private fun smallHeightStyle(theme: DSTheme) = HomeViewStyle(
    theme.spacing.s40,
    theme.spacing.s16,
    theme.spacing.s8,
    theme.spacing.s8,
    theme.spacing.s8,
    theme.spacing.s8,
    theme.spacing.s8,
    220.dp,
    theme.spacing.s24,
    theme.spacing.s12,
    theme.typography.titleXS,
    theme.typography.titleXL,
    theme.typography.bodyS,
    theme.typography.titleXS,
    theme.colors.textPrimary,
    theme.spacing.s8,
    theme.progress.ringOverlayM,
    theme.button.primarySmall.copy(
        verticalPadding = theme.spacing.s24,
        horizontalPadding = 6.dp,
    ),
    theme.button.secondarySmall.copy(
        verticalPadding = theme.spacing.s24,
        horizontalPadding = 6.dp,
        textStyle = theme.typography.labelS,
    ),
    theme.button.primarySmall.copy(
        verticalPadding = theme.spacing.s24,
        horizontalPadding = 6.dp,
    ),
    theme.spacing.s40,
    theme.button.primarySmall.copy(
        verticalPadding = theme.spacing.s24,
        horizontalPadding = 6.dp,
    ),
    theme.spacing.s24,
    theme.button.floatingMedium,
)

/**
 * Medium breakpoint: same slot order as smallHeightStyle, with larger spacing, larger typography
 * and unmodified medium buttons instead of small buttons with padding overrides.
 */
private fun mediumHeightStyle(theme: DSTheme) = HomeViewStyle(
    theme.spacing.s64,
    theme.spacing.s24,
    theme.spacing.s16,
    theme.spacing.s16,
    theme.spacing.s40,
    theme.spacing.s24,
    theme.spacing.s24,
    360.dp,
    theme.spacing.s40,
    theme.spacing.s12,
    theme.typography.titleXL,
    theme.typography.headlineL,
    theme.typography.bodyL,
    theme.typography.titleXL,
    theme.colors.textPrimary,
    theme.spacing.s16,
    theme.progress.ringOverlayL,
    theme.button.primaryMedium,
    theme.button.secondaryMedium,
    theme.button.primaryMedium,
    theme.spacing.s64,
    theme.button.primaryMedium,
    theme.spacing.s40,
    theme.button.floatingLarge,
)

/**
 * Large breakpoint: matches mediumHeightStyle slot for slot except for larger spacing in two
 * slots, a wider fixed width (480.dp against 360.dp) and larger headline and body type.
 */
private fun largeHeightStyle(theme: DSTheme) = HomeViewStyle(
    theme.spacing.s64,
    theme.spacing.s40,
    theme.spacing.s16,
    theme.spacing.s16,
    theme.spacing.s40,
    theme.spacing.s24,
    theme.spacing.s40,
    480.dp,
    theme.spacing.s40,
    theme.spacing.s12,
    theme.typography.titleXL,
    theme.typography.headlineXL,
    theme.typography.bodyXL,
    theme.typography.titleXL,
    theme.colors.textPrimary,
    theme.spacing.s16,
    theme.progress.ringOverlayL,
    theme.button.primaryMedium,
    theme.button.secondaryMedium,
    theme.button.primaryMedium,
    theme.spacing.s64,
    theme.button.primaryMedium,
    theme.spacing.s40,
    theme.button.floatingLarge,
)

/**
 * Binds HomeView to HomeViewModel: state flows down from the view model's state flow, and every
 * interaction goes back up as a HomeAction through vm.dispatch.
 */
@Composable
fun HomeViewContainer(
    targetView: TargetView.Tab.Home,
) {
    // The view model comes from Koin, so the instance and its lifetime are decided by the Koin
    // module definition, not by this composable.
    val vm: HomeViewModel = koinInject()
    // Each new state emitted by the view model recomposes HomeView with the latest value.
    val state by vm.state.collectAsState()

    // Keyed on the course id, this runs on first composition and again whenever the target tab
    // switches to a different course; a repeated target with the same id does not dispatch again.
    LaunchedEffect(targetView.course.id) {
        vm.dispatch(HomeAction.CourseChanged(targetView.course.id))
    }
    // Keyed on the view model instance, so onViewAppeared runs once per instance while this
    // composable stays in the composition, and again if it leaves and re-enters.
    LaunchedEffect(vm) { vm.onViewAppeared() }

    // isPremium and isTrialEligible are read from the same state snapshot that is passed as state,
    // so the header button and the loaded content always reflect one emission.
    HomeView(
        state = state,
        navigateToStepList = {
            Log.d("navigateToStepList", it.toString())
            vm.dispatch(HomeAction.LessonSelected(it))
        },
        navigateToNextCourse = {
            Log.d("navigateToNextCourse", it.toString())
            vm.dispatch(HomeAction.NextCoursePressed(it))
        },
        navigateToStartFreeTrial = { vm.dispatch(HomeAction.FreeTrialPressed) },
        navigateToRecentlyPlayedSong = { vm.dispatch(HomeAction.RecentlyPlayedSongPressed(it)) },
        navigateToActivityStatsSurvey = { vm.dispatch(HomeAction.ActivityStatsSurveyPressed) },
        navigateToStreak = { vm.dispatch(HomeAction.StreakButtonPressed) },
        focusElement = targetView.focusElement,
        isPremiumUser = state.isPremium,
        isTrialEligible = state.isTrialEligible,
        onErrorAction = { action ->
            when (action) {
                is ErrorViewAction.ContactSupportPressed -> vm.dispatch(HomeAction.ContactSupportPressed)
                else -> vm.dispatch(HomeAction.RetryPressed)
            }
        },
    )
}

/**
 * Stateless entry point: LoadableView decides between loading, error and content from state, and
 * only the content branch reaches HomeContent.
 */
@Composable
fun HomeView(
    state: HomeViewState,
    navigateToStepList: (stepId: Int) -> Unit,
    navigateToNextCourse: (nextCourseId: Int) -> Unit,
    navigateToStartFreeTrial: () -> Unit,
    navigateToRecentlyPlayedSong: (viewData: RecentlyPlayedSongViewData) -> Unit,
    navigateToActivityStatsSurvey: () -> Unit,
    navigateToStreak: () -> Unit,
    focusElement: Int?,
    isPremiumUser: Boolean,
    isTrialEligible: Boolean,
    onErrorAction: (ErrorViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current

    // The page-secondary background is applied here as well as inside HomeContent, so loading and
    // error states get the same backdrop as the loaded screen.
    LoadableView(
        state = state,
        onErrorAction = onErrorAction,
        modifier = Modifier.background(theme.colors.backgroundPageSecondary),
    ) { data ->
        data.homeViewResource?.let {
            // When the loaded data has no homeViewResource, the let is skipped and the content
            // area stays empty on the background, with no error shown.
            HomeContent(
                resource = it,
                showActivityStatsSurveyEntry = data.showActivityStatsEntry,
                isPremiumUser = isPremiumUser,
                isTrialEligible = isTrialEligible,
                navigateToStepList = navigateToStepList,
                navigateToNextCourse = { nextCourseId -> nextCourseId?.let(navigateToNextCourse) },
                navigateToStartFreeTrial = navigateToStartFreeTrial,
                navigateToRecentlyPlayedSong = navigateToRecentlyPlayedSong,
                navigateToActivityStatsSurvey = navigateToActivityStatsSurvey,
                navigateToStreak = navigateToStreak,
                streakButton = data.streakButton,
                focusElement = focusElement,
            )
        }
    }
}

/**
 * Lays out the loaded home screen; sharedRes and titleDisplayModeService default to
 * composition-local lookups, so previews and tests can pass their own.
 */
@Composable
fun HomeContent(
    resource: HomeViewResource,
    showActivityStatsSurveyEntry: Boolean,
    isPremiumUser: Boolean,
    isTrialEligible: Boolean = true,
    navigateToStepList: (stepId: Int) -> Unit,
    navigateToNextCourse: (nextCourseId: Int) -> Unit,
    navigateToStartFreeTrial: () -> Unit,
    navigateToRecentlyPlayedSong: (viewData: RecentlyPlayedSongViewData) -> Unit,
    navigateToActivityStatsSurvey: () -> Unit,
    navigateToStreak: () -> Unit,
    streakButton: StreakButtonViewData?,
    focusElement: Int?,
    sharedRes: SharedRes = getSharedRes(),
    titleDisplayModeService: DisplayModeService = getDisplayModeService(),
) {
    val theme = LocalDSTheme.current
    // The height breakpoint chooses both the HomeViewStyle here and the lesson card size in
    // CurrentCourseLessonList.
    val breakpoint = LocalDSHeightBreakpoint.current
    val tabBarOverlap = LocalTabBarOverlap.current

    // All three style sets are built from the theme on every recomposition because Kotlin
    // evaluates arguments before select receives them; only one is kept.
    val style = breakpoint.select(
        smallHeightStyle(theme),
        mediumHeightStyle(theme),
        largeHeightStyle(theme),
    )

    // The tab bar overlap is added only on the leading side; CurrentCourseLessonList computes the
    // same sum, and the two must stay equal for the header, list and bottom band to share one left
    // edge.
    val contentLeading = style.contentLeadingPadding + tabBarOverlap
    val contentTrailing = style.contentTrailingPadding
    // Long form, built from the localized current-course label, is shown in the list's first item;
    // the short form below uses the course name and fills the header once the list scrolls.
    val longFormattedTitle = titleDisplayModeService.getFormattedTitle(
        resource.currentCourse.id.toString(),
        sharedRes.localize(StringKey.CurrentCourse),
        resource.courseProgress.completionPercentage,
    )
    val shortFormattedTitle = titleDisplayModeService.getFormattedTitle(
        resource.currentCourse.id.toString(),
        resource.currentCourse.name,
        resource.courseProgress.completionPercentage,
    )

    // Finds the lesson to open on: focusElement wins when it is non-null, otherwise
    // resource.focusLessonId is used. For lesson ids [5, 7, 9], focusElement 9 gives index 2;
    // focusElement 4 matches nothing, indexOfFirst returns -1 and coerceAtLeast turns it into 0,
    // the first item. A non-null focusElement that is not in the list does not fall back to
    // focusLessonId, and an empty list also gives 0.
    val focusIndex = resource.lessonsViewData.indexOfFirst { lesson ->
        lesson.lesson.id == (focusElement ?: resource.focusLessonId)
    }.coerceAtLeast(0)
    // The initial index is used only when the state is first created or restored; a later change
    // of focusIndex does not move this state by itself, although focusIndex is also passed on to
    // the list content.
    val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = focusIndex)
    val density = LocalDensity.current
    // The first list item's content is exactly textGroupWidth wide, so the threshold is 70% of it:
    // a textGroupWidth of 200.dp at density 2 is 400 px, giving a threshold of 280 px.
    val titleThresholdPx = with(density) { style.textGroupWidth.toPx() } * 0.7f
    // The compact title in the header fades in once the list's own title has scrolled mostly out of view.
    val isShortTitle by remember(lazyListState, titleThresholdPx) {
        // derivedStateOf makes readers recompose only when the boolean flips, not on every pixel
        // of scrolling. With the 280 px threshold, index 0 at offset 250 is false, index 0 at
        // offset 300 is true, and any index of 1 or more is true regardless of offset.
        derivedStateOf {
            lazyListState.firstVisibleItemIndex >= 1 ||
                lazyListState.firstVisibleItemScrollOffset > titleThresholdPx
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPageSecondary)
            .testIdContainer(HomeTestIds.screen),
    ) {
        // The pebble is drawn first inside the Box, so it sits behind the Column and takes no part
        // in the Column's layout.
        if (theme.effects.pebbleBackgroundVisible) {
            PebbleBackgroundView(
                modifier = Modifier.fillMaxHeight(0.6465f),
                levelColor = resource.currentCourse.level.levelColor(theme),
            )
        }

        // matchParentSize sizes the Column to the Box after the Box is measured, so the Column
        // fills the screen without changing the Box's size.
        Column(
            modifier = Modifier.matchParentSize().padding(vertical = style.contentVerticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HomeHeaderView(
                modifier = Modifier.fillMaxWidth().dsContentPadding(contentLeading, contentTrailing),
                premiumButtonTitle = sharedRes.localize(if (isTrialEligible) StringKey.FreeTrial else StringKey.Premium),
                style = style,
                isPremiumUser = isPremiumUser,
                currentCourseTitle = {
                    val titleAlpha by animateFloatAsState(
                        targetValue = if (isShortTitle) 1f else 0f,
                        animationSpec = tween(300),
                        label = "CurrentCourseTitleAnimation",
                    )

                    CurrentCourseTitle(
                        modifier = Modifier.graphicsLayer { alpha = titleAlpha },
                        style = style,
                        title = shortFormattedTitle,
                        courseProgress = resource.courseProgress,
                    )
                },
                onStartFreeTrialPressed = navigateToStartFreeTrial,
            )

            Spacer(modifier = Modifier.size(style.topBarBottomPadding))

            // weight(1f) gives the list whatever height is left after the header, both spacers and
            // the bottom band are measured, so a taller band shrinks the list rather than pushing
            // the band off screen.
            CurrentCourseLessonList(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                style = style,
                resource = resource,
                currentCourseTitle = longFormattedTitle,
                listState = lazyListState,
                focusItemIndex = focusIndex,
                navigateToStepList = navigateToStepList,
                navigateToNextCourse = { nextCourseId -> nextCourseId?.let(navigateToNextCourse) },
            )

            Spacer(modifier = Modifier.size(style.lessonsBottomPadding))

            // The band sits last in the Column, so it is always at the bottom, below the list.
            RecentlyPlayedBand(
                resource = resource,
                style = style,
                data = streakButton,
                showActivityStatsSurveyEntry = showActivityStatsSurveyEntry,
                leadingPadding = contentLeading,
                trailingPadding = contentTrailing,
                navigateToRecentlyPlayedSong = navigateToRecentlyPlayedSong,
                navigateToActivityStatsSurvey = navigateToActivityStatsSurvey,
                navigateToStreak = navigateToStreak,
            )
        }
    }
}

/**
 * Bottom row: recently played songs on the start side when there are any, activity buttons on the
 * end side.
 */
@Composable
private fun RecentlyPlayedBand(
    resource: HomeViewResource,
    style: HomeViewStyle,
    data: StreakButtonViewData?,
    showActivityStatsSurveyEntry: Boolean,
    leadingPadding: Dp,
    trailingPadding: Dp,
    navigateToRecentlyPlayedSong: (viewData: RecentlyPlayedSongViewData) -> Unit,
    navigateToActivityStatsSurvey: () -> Unit,
    navigateToStreak: () -> Unit,
) {
    val theme = LocalDSTheme.current

    // With Alignment.Bottom, a song list and buttons of different heights share a bottom edge
    // rather than a centre line.
    Row(
        modifier = Modifier
            .dsContentPadding(leadingPadding, trailingPadding)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        if (resource.recentlyPlayedSongs.isNotEmpty()) {
            // weight(1f, fill = false) measures the buttons first and lets the song section use up
            // to the rest of the width without being stretched to it, so a short song list stays
            // compact and a long one stops before the buttons.
            RecentlyPlayedSection(
                modifier = Modifier.weight(1f, fill = false).padding(end = theme.spacing.s16, bottom = style.recentSongsBottomPadding),
                songs = resource.recentlyPlayedSongs,
                titleBottomPadding = style.recentSongsTitleBottomPadding,
                titleStyle = style.sectionTitleStyle,
                textColor = style.textColor,
                onSongPress = navigateToRecentlyPlayedSong,
            )
        } else {
            // Without songs, this weighted spacer takes the free width and pushes the activity
            // buttons to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
        }

        ActivityButtons(
            style = style,
            data = data,
            showActivityStatsSurveyEntry = showActivityStatsSurveyEntry,
            navigateToActivityStatsSurvey = navigateToActivityStatsSurvey,
            navigateToStreak = navigateToStreak,
        )
    }
}

/**
 * Shows a streak button when streak data is present and an activity-stats button when the survey
 * entry is enabled, in that order.
 */
@Composable
private fun ActivityButtons(
    style: HomeViewStyle,
    data: StreakButtonViewData?,
    showActivityStatsSurveyEntry: Boolean,
    navigateToActivityStatsSurvey: () -> Unit,
    navigateToStreak: () -> Unit,
) {
    // With neither button to show, nothing is emitted, so the bottom padding below is not applied
    // and the band keeps no empty row.
    if (data == null && !showActivityStatsSurveyEntry) return

    val theme = LocalDSTheme.current

    // spacedBy adds the s8 gap only between the two buttons, so a single button carries no extra
    // margin.
    Row(
        modifier = Modifier.padding(bottom = style.activityBottomPadding),
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (data != null) {
            StreakButton(
                style = style,
                count = data.count,
                highlighted = data.isHighlighted,
                onClick = navigateToStreak,
            )
        }
        if (showActivityStatsSurveyEntry) {
            ActivityStatsButton(
                style = style,
                onClick = navigateToActivityStatsSurvey,
            )
        }
    }
}

/**
 * Passes its arguments straight to RecentlyPlayedSongsListView, with textColor supplied as the
 * list's titleColor.
 */
@Composable
private fun RecentlyPlayedSection(
    modifier: Modifier = Modifier,
    songs: List<RecentlyPlayedSongViewData>,
    titleBottomPadding: Dp,
    titleStyle: DSTextStyle,
    textColor: Color,
    onSongPress: (viewData: RecentlyPlayedSongViewData) -> Unit,
) {
    RecentlyPlayedSongsListView(
        modifier = modifier,
        songs = songs,
        titleBottomPadding = titleBottomPadding,
        titleStyle = titleStyle,
        titleColor = textColor,
        onSongPress = onSongPress,
    )
}

/**
 * Uses streakButtonStyle, the same style as StreakButton, so the two buttons next to each other in
 * ActivityButtons are built from one style.
 */
@Composable
private fun ActivityStatsButton(
    style: HomeViewStyle,
    onClick: () -> Unit,
    res: SharedRes = getSharedRes(),
) {
    DSButton(
        text = res.localize(StringKey.ActivityStatsEntryButton),
        onClick = onClick,
        style = style.streakButtonStyle,
        testId = HomeTestIds.buttonActivityStatsSurvey,
        leadingIcon = { buttonStyle ->
            DSIcon(
                icon = DSRes.drawable.activity_stats_small,
                contentDescription = null,
                modifier = Modifier.size(buttonStyle.iconSize),
            )
        },
    )
}

/**
 * The streak count is the button's only text; highlighted only switches the icon between the
 * normal and disabled streak drawables.
 */
@Composable
private fun StreakButton(
    style: HomeViewStyle,
    count: Int,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // count is shown as its plain decimal string, so 0 displays as "0" rather than being hidden.
    DSButton(
        text = count.toString(),
        onClick = onClick,
        style = style.streakButtonStyle,
        testId = HomeTestIds.buttonStreak,
        leadingIcon = { buttonStyle ->
            DSIcon(
                icon = if (highlighted) {
                    DSRes.drawable.icon_streak_small
                } else {
                    DSRes.drawable.icon_streak_small_disabled
                },
                contentDescription = null,
                modifier = Modifier.size(buttonStyle.iconSize),
            )
        },
    )
}

/**
 * Hosts the lesson list inside the weighted area; listState comes from HomeContent so the header
 * can watch its scroll position.
 */
@Composable
fun CurrentCourseLessonList(
    modifier: Modifier,
    style: HomeViewStyle,
    resource: HomeViewResource,
    currentCourseTitle: String,
    listState: LazyListState,
    focusItemIndex: Int,
    navigateToStepList: (stepId: Int) -> Unit,
    navigateToNextCourse: (nextCourseId: Int) -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current
    val tabBarOverlap = LocalTabBarOverlap.current
    // Must match the contentLeading computed in HomeContent; it pads the first item and is passed
    // as focusLeadingInset so the list's content lines up with the header and bottom band.
    val contentLeading = style.contentLeadingPadding + tabBarOverlap

    // Card size follows the height breakpoint directly, not the HomeViewStyle passed in, so a
    // caller that hands in a fixed style still gets breakpoint-based cards.
    val cardStyle = breakpoint.select(
        theme.lessonCard.s,
        theme.lessonCard.l,
        theme.lessonCard.xl,
    )

    // The list only wraps its own height, so Alignment.Center places it in the vertical middle of
    // the weighted area when it is shorter than that area.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        LessonListViewContent(
            modifier = Modifier.wrapContentHeight().fillMaxWidth().testIdContainer(HomeTestIds.listLessons),
            lessonList = resource.lessonsViewData,
            focusItemIndex = focusItemIndex,
            nextCourseId = resource.currentCourse.nextCourseId,
            nextButtonStyle = if (resource.highlightNextCourseButton) style.highlightedNextButtonStyle else style.nextButtonStyle,
            nextButtonLeadingPadding = style.nextButtonLeadingPadding,
            nextCourseTestId = HomeTestIds.buttonNextCourse,
            lessonCardTestId = { HomeTestIds.cardLesson(it.lesson.id) },
            firstItem = {
                Column(
                    modifier = Modifier.padding(start = contentLeading, end = style.cardGroupSpacing).width(style.textGroupWidth),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This title appears at full opacity; the header copy fades in as it scrolls
                    // away.
                    CurrentCourseTitle(
                        style = style,
                        title = currentCourseTitle,
                        courseProgress = resource.courseProgress,
                    )
                    Spacer(modifier = Modifier.size(style.textGroupSpacing))
                    DSText(
                        text = resource.currentCourse.name,
                        color = style.textColor,
                        style = style.headlineStyle,
                    )
                    Spacer(modifier = Modifier.size(style.textGroupSpacing))
                    // The description is cut to four lines with an ellipsis so long text cannot
                    // grow the first item beyond what the text column shows.
                    DSText(
                        text = resource.currentCourse.description,
                        color = style.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = style.descriptionStyle,
                    )
                }
            },
            onLessonSelected = navigateToStepList,
            navigateToNextCourse = { nextCourseId -> nextCourseId?.let(navigateToNextCourse) },
            lessonCardStyle = cardStyle,
            focusLeadingInset = contentLeading,
            listState = listState,
        )
    }
}

/**
 * Draws a title with an optional progress ring after it; used in both the header and the list's
 * first item.
 */
@Composable
fun CurrentCourseTitle(
    modifier: Modifier = Modifier,
    style: HomeViewStyle,
    title: String,
    courseProgress: CourseProgress?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(style.progressRingLeadPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DSText(
            text = title,
            color = style.textColor,
            style = style.currentCourseLabelStyle,
        )

        // The ring is drawn only when courseProgress is non-null and its completion percentage
        // passes isProgressVisible; otherwise only the title appears.
        courseProgress?.completionPercentage
            ?.takeIf { it.isProgressVisible() }
            ?.let { completionPercentage ->
                DSProgressIndicator(
                    progress = completionPercentage,
                    style = style.progressRingStyle,
                )
            }
    }
}

/**
 * Header row with the injected title at the start and, for non-premium users, the upgrade button
 * pushed to the end.
 */
@Composable
fun HomeHeaderView(
    modifier: Modifier,
    premiumButtonTitle: String,
    style: HomeViewStyle,
    isPremiumUser: Boolean,
    currentCourseTitle: @Composable () -> Unit,
    onStartFreeTrialPressed: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title slot comes from the caller, so HomeContent can fade it with its own animation
        // without this composable knowing about scrolling.
        currentCourseTitle()

        // Premium users see no button; the caller chooses its label (free trial or premium) from
        // trial eligibility.
        if (!isPremiumUser) {
            DSButton(
                text = premiumButtonTitle,
                onClick = onStartFreeTrialPressed,
                style = style.premiumButtonStyle,
                testId = HomeTestIds.buttonStartFreeTrial,
                leadingIcon = { buttonStyle ->
                    DSIcon(
                        icon = DSRes.drawable.icon_rocket_fly,
                        contentDescription = null,
                        modifier = Modifier.size(buttonStyle.iconSize),
                    )
                },
            )
        }
    }
}

/**
 * Fills the bounds in the level colour clipped to PebbleShape; callers set the height and this
 * composable derives the width.
 */
@Composable
fun PebbleBackgroundView(
    modifier: Modifier = Modifier,
    levelColor: Color,
) {
    Spacer(
        modifier = modifier
            .aspectRatio(1.2076272f, matchHeightConstraintsFirst = true)
            .background(color = levelColor, shape = PebbleShape),
    )
}

/**
 * Preview of HomeContent with a beginner resource, no focus lesson, a streak button from
 * StreakButtonViewData.Empty and the survey entry enabled.
 */
@Preview
@Composable
fun HomeContentPreview() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = { },
            navigateToNextCourse = { },
            navigateToStartFreeTrial = { },
            navigateToRecentlyPlayedSong = { },
            navigateToActivityStatsSurvey = { },
            navigateToStreak = { },
            streakButton = StreakButtonViewData.Empty,
            showActivityStatsSurveyEntry = true,
            focusElement = null,
        )
    }
}

/**
 * Same setup with a resource from homeViewResourceWithLongText, for checking the ellipsis on the
 * description and the wrapping of the titles.
 */
@Preview
@Composable
fun HomeContentPreviewLongText() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResourceWithLongText(),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = { },
            navigateToNextCourse = { },
            navigateToStartFreeTrial = { },
            navigateToRecentlyPlayedSong = { },
            navigateToActivityStatsSurvey = { },
            navigateToStreak = { },
            streakButton = StreakButtonViewData.Empty,
            showActivityStatsSurveyEntry = true,
            focusElement = null,
        )
    }
}

/**
 * Adds recently played songs, so the bottom band shows the song section next to the activity
 * buttons.
 */
@Preview
@Composable
fun HomeContentPreviewWithSongs() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null, recentlyPlayedSongs = TestModelFactory.createRecentlyPlayedSongs()),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = { },
            navigateToNextCourse = { },
            navigateToStartFreeTrial = { },
            navigateToRecentlyPlayedSong = { },
            navigateToActivityStatsSurvey = { },
            navigateToStreak = { },
            streakButton = StreakButtonViewData.Empty,
            showActivityStatsSurveyEntry = true,
            focusElement = null,
        )
    }
}

@Preview
@Composable
fun HomeContentPreviewWithSongsNarrowTablet() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null, recentlyPlayedSongs = TestModelFactory.createRecentlyPlayedSongs()),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = { },
            navigateToNextCourse = { },
            navigateToStartFreeTrial = { },
            navigateToRecentlyPlayedSong = { },
            navigateToActivityStatsSurvey = { },
            navigateToStreak = { },
            streakButton = StreakButtonViewData.Empty,
            showActivityStatsSurveyEntry = true,
            focusElement = null,
        )
    }
}

@Preview
@Composable
fun HomeContentPreviewWithSongsScrolled() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null, recentlyPlayedSongs = TestModelFactory.createRecentlyPlayedSongs()),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = { },
            navigateToNextCourse = { },
            navigateToStartFreeTrial = { },
            navigateToRecentlyPlayedSong = { },
            navigateToActivityStatsSurvey = { },
            navigateToStreak = { },
            streakButton = StreakButtonViewData.Empty,
            showActivityStatsSurveyEntry = true,
            focusElement = null,
        )
    }
}

/**
 * Uses smallHeightStyle directly, while the card size still follows the preview's height
 * breakpoint, since CurrentCourseLessonList reads that separately.
 */
@Preview
@Composable
private fun CurrentCourseLessonListPreview() {
    HomePreview {
        CurrentCourseLessonList(
            modifier = Modifier.fillMaxSize(),
            currentCourseTitle = "Current Course",
            listState = rememberLazyListState(),
            focusItemIndex = 0,
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null),
            navigateToStepList = { },
            navigateToNextCourse = { },
            style = smallHeightStyle(LocalDSTheme.current),
        )
    }
}

/**
 * Header preview with a plain text title in place of the animated course title and the premium
 * button visible.
 */
@Preview
@Composable
private fun HomeHeaderViewPreview() {
    HomePreview {
        val style = smallHeightStyle(LocalDSTheme.current)
        HomeHeaderView(
            modifier = Modifier.fillMaxWidth(),
            currentCourseTitle = {
                DSText(
                    text = "Title Preview",
                    color = style.textColor,
                    style = style.currentCourseLabelStyle,
                )
            },
            premiumButtonTitle = "Premium",
            onStartFreeTrialPressed = { },
            isPremiumUser = false,
            style = style,
        )
    }
}

/**
 * Fixed colour in place of a course level's colour, at the same height fraction HomeContent uses.
 */
@Preview
@Composable
private fun PebbleBackgroundViewPreview() {
    HomePreview {
        PebbleBackgroundView(
            modifier = Modifier.fillMaxHeight(.6465f),
            levelColor = Color(0xFFFFAAAA),
        )
    }
}

/**
 * Streak data is null and the survey entry is off, so ActivityButtons emits nothing and the songs
 * section has the band to itself.
 */
@Preview
@Composable
fun HomeContentPreviewWithoutActivityButtons() {
    HomePreview {
        HomeContent(
            resource = TestModelFactory.homeViewResource(UserLevel.BEGINNER, focusLessonId = null, recentlyPlayedSongs = TestModelFactory.createRecentlyPlayedSongs()),
            isPremiumUser = false,
            isTrialEligible = true,
            navigateToStepList = {},
            navigateToNextCourse = {},
            navigateToStartFreeTrial = {},
            navigateToRecentlyPlayedSong = {},
            navigateToActivityStatsSurvey = {},
            navigateToStreak = {},
            streakButton = null,
            showActivityStatsSurveyEntry = false,
            focusElement = null,
        )
    }
}
