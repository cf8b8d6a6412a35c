/*
 * Holds ready-made composable lambdas that render the home screen and its parts in fixed states
 * for previews. Each screen-level "Content" lambda asks TestModelFactory for a HomeViewResource
 * and passes it, with fixed premium and streak settings and empty click handlers, into
 * HomeContent. The matching "Preview" lambda places that content in a white, top-start Box and
 * gives it to PreviewWithTabBar as pageContent. The other preview lambdas draw
 * CurrentCourseLessonList, HomeHeaderView and PebbleBackgroundView directly, reading the current
 * design-system theme through localDSTheme and turning it into a button style with homeViewStyle.
 */
package com.dralanex.home.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.theme.localDSTheme
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.activity_stats_icon
import com.dralanex.home.shared.ui.viewmodel.home.StreakButtonViewData
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.PreviewWithTabBar

// Composable lambdas shared by the home view and its previews.
object ComposableSingletonsHomeView {
    /**
     * Icon slot that takes the button's DSButtonStyle and sizes the stats SVG to that style's
     * iconSize, so the icon follows whichever button style it is given.
     */
    internal val statsIconContent: @Composable (DSButtonStyle) -> Unit = {
            button: DSButtonStyle ->
        HomeSVGView(
            modifier = Modifier.size(button.iconSize),
            svgPath = HomeRes.drawable.activity_stats_icon
        )
    }
    /**
     * Same slot shape as statsIconContent, but it draws the design-system diamond icon through
     * DSIcon rather than an SVG view.
     */
    internal val premiumIconContent: @Composable (DSButtonStyle) -> Unit = {
            button: DSButtonStyle ->
        DSIcon(
            vector = DSRes.drawable.icon_premium_diamond,
            modifier = Modifier.size(button.iconSize)
        )
    }
    /**
     * Advanced user with zero hearts and an empty lessons list, shown as premium. The streak
     * button gets StreakButtonViewData.Empty but a null click handler, so the button has data and
     * no click action.
     */
    internal val advancedPremiumHomeContent: @Composable BoxScope.() -> Unit = {
        val resource = TestModelFactory.homeViewResource(
            userLevel = UserLevel.ADVANCED,
            hearts = 0,
            lessonsList = emptyList()
        )
        HomeContent(
            resource = resource,
            isPremium = true,
            showIncompleteOnBoardingSnackbar = false,
            onPebbleClick = { },
            onIncompleteLessonClick = { },
            onFreeLessonClick = { },
            onPaywallClick = { },
            onSeeAllButtonClick = { },
            onPremiumButtonClick = { },
            streakButtonViewData = StreakButtonViewData.Empty,
            onStreakButtonClick = null
        )
    }
    /**
     * Full-size white frame aligned to the top start. The page content itself is supplied by
     * advancedPremiumHomeContent through PreviewWithTabBar.
     */
    internal val advancedPremiumHomePreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewWithTabBar(pageContent = advancedPremiumHomeContent)
        }
    }
    /**
     * Takes the same inputs as advancedPremiumHomeContent and differs only in the factory call,
     * homeViewResourceWithLongText. Any visual difference between the two previews therefore comes
     * from the text that this factory call puts in the resource.
     */
    internal val longTextHomeContent: @Composable BoxScope.() -> Unit = {
        val resource = TestModelFactory.homeViewResourceWithLongText(
            userLevel = UserLevel.ADVANCED,
            hearts = 0,
            lessonsList = emptyList()
        )
        HomeContent(
            resource = resource,
            isPremium = true,
            showIncompleteOnBoardingSnackbar = false,
            onPebbleClick = { },
            onIncompleteLessonClick = { },
            onFreeLessonClick = { },
            onPaywallClick = { },
            onSeeAllButtonClick = { },
            onPremiumButtonClick = { },
            streakButtonViewData = StreakButtonViewData.Empty,
            onStreakButtonClick = null
        )
    }
    /**
     * Same white full-size frame as the other tab-bar previews, wrapped around
     * longTextHomeContent.
     */
    internal val longTextHomePreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewWithTabBar(pageContent = longTextHomeContent)
        }
    }
    /**
     * Unlike the other Content lambdas, this one draws its own white full-size Box inside the
     * BoxScope it receives. That is why beginnerHomePreview adds no outer Box.
     */
    internal val beginnerHomeContent: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Beginner level with the factory's recently played songs as the lessons list, so this
            // state has a non-empty list, unlike the advanced cases.
            val resource = TestModelFactory.homeViewResource(
                userLevel = UserLevel.BEGINNER,
                hearts = 0,
                lessonsList = TestModelFactory.createRecentlyPlayedSongs()
            )
            HomeContent(
                resource = resource,
                isPremium = true,
                showIncompleteOnBoardingSnackbar = false,
                onPebbleClick = { },
                onIncompleteLessonClick = { },
                onFreeLessonClick = { },
                onPaywallClick = { },
                onSeeAllButtonClick = { },
                onPremiumButtonClick = { },
                streakButtonViewData = StreakButtonViewData.Empty,
                onStreakButtonClick = null
            )
        }
    }
    /**
     * No wrapping Box here, because beginnerHomeContent already provides its white background and
     * alignment.
     */
    internal val beginnerHomePreview: @Composable () -> Unit = {
        PreviewWithTabBar(pageContent = beginnerHomeContent)
    }
    /**
     * Same inputs as beginnerHomeContent, minus the inner Box. The frame for this case comes from
     * wideBeginnerHomePreview.
     */
    internal val wideBeginnerHomeContent: @Composable BoxScope.() -> Unit = {
        val resource = TestModelFactory.homeViewResource(
            userLevel = UserLevel.BEGINNER,
            hearts = 0,
            lessonsList = TestModelFactory.createRecentlyPlayedSongs()
        )
        HomeContent(
            resource = resource,
            isPremium = true,
            showIncompleteOnBoardingSnackbar = false,
            onPebbleClick = { },
            onIncompleteLessonClick = { },
            onFreeLessonClick = { },
            onPaywallClick = { },
            onSeeAllButtonClick = { },
            onPremiumButtonClick = { },
            streakButtonViewData = StreakButtonViewData.Empty,
            onStreakButtonClick = null
        )
    }
    /**
     * Width is fixed at 1024.dp while height fills the space. The layout is therefore drawn at
     * that width whatever the width of the preview surface.
     */
    internal val wideBeginnerHomePreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.width(1024.dp).fillMaxHeight().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewWithTabBar(pageContent = wideBeginnerHomeContent)
        }
    }
    /**
     * Intermediate level with 4 hearts and recently played songs. It is shown as non-premium,
     * whereas the advanced and beginner cases pass isPremium = true.
     */
    internal val intermediateHomeContent: @Composable BoxScope.() -> Unit = {
        val resource = TestModelFactory.homeViewResource(
            userLevel = UserLevel.INTERMEDIATE,
            hearts = 4,
            lessonsList = TestModelFactory.createRecentlyPlayedSongs()
        )
        HomeContent(
            resource = resource,
            isPremium = false,
            showIncompleteOnBoardingSnackbar = false,
            onPebbleClick = { },
            onIncompleteLessonClick = { },
            onFreeLessonClick = { },
            onPaywallClick = { },
            onSeeAllButtonClick = { },
            onPremiumButtonClick = { },
            streakButtonViewData = StreakButtonViewData.Empty,
            onStreakButtonClick = null
        )
    }
    internal val intermediateHomePreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewWithTabBar(pageContent = intermediateHomeContent)
        }
    }
    /**
     * Renders the lesson list alone, outside HomeContent, with a HomeViewResource assembled by
     * hand rather than by homeViewResource.
     */
    internal val currentCourseLessonListPreview: @Composable () -> Unit = {
        val DS = localDSTheme.current
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            val modifier = Modifier.fillMaxSize()
            // homeViewStyle turns the current theme into the DSButtonStyle that
            // CurrentCourseLessonList receives as dsButtonStyle.
            val style = homeViewStyle(DS)
            // rememberLazyListState keeps the list's scroll state across recompositions of this
            // lambda. The list reads it through currentCourseLessonListState.
            val currentCourseLessonListState = rememberLazyListState()
            val course = TestModelFactory.course(level = 1)
            val unitProgress = TestModelFactory.createLessonViewDataListForPreview()
            // The course progress is in the STARTED state at 0.75f.
            val progress = TestModelFactory.createCourseProgress(
                state = LearnerProgressState.STARTED,
                progress = 0.75f
            )
            val recentlyPlayedSongs = emptyList<RecentlyPlayedSongViewData>()
            // The constructor arguments are positional, so their order must match the
            // HomeViewResource constructor parameters exactly.
            val resource = HomeViewResource(course, progress, unitProgress, 4, true, recentlyPlayedSongs)
            CurrentCourseLessonList(
                modifier = modifier,
                dsButtonStyle = style,
                resource = resource,
                courseTitle = "Current course",
                currentCourseLessonListState = currentCourseLessonListState,
                maxHearts = 4,
                onIncompleteLessonClick = {},
                onCurrentLessonClick = {}
            )
        }
    }
    /**
     * The style is computed once, outside the Box. Both HomeHeaderView and the nested
     * CurrentCourseTitle then use the same instance.
     */
    internal val homeHeaderViewPreview: @Composable () -> Unit = {
        val DS = localDSTheme.current
        val style = homeViewStyle(DS)
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
             // The end padding of 20.dp keeps the header off the right edge. showFreeTrialBadge is
             // false, so this case shows the header without the badge.
             HomeHeaderView(
                modifier = Modifier.fillMaxWidth().padding(end = 20.dp),
                pageTitle = "Empieza tu prueba gratuita",
                dsButtonStyle = style,
                showFreeTrialBadge = false,
                currentCourseTitle = {
                    CurrentCourseTitle(
                        currentCourseName = "Current course",
                        dsButtonStyle = style,
                        progress = CourseProgress(
                            state = LearnerProgressState.CURRENT,
                            progress = 0.7f
                        )
                    )
                },
                onStatsIconClick = {}
            )
        }
    }
    /**
     * Checks the pebble background by itself, without any home content on top of it.
     */
    internal val pebbleBackgroundViewPreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxHeight(fraction = 0.7f) gives the pebble 70% of the Box height. The colour
            // comes from parsing the hex string with the toColor extension.
            PebbleBackgroundView(
                modifier = Modifier.fillMaxHeight(fraction = 0.7f),
                background = "#7FD5E2".toColor()
            )
        }
    }
    /**
     * Same inputs as intermediateHomeContent except streakButtonViewData is null instead of
     * StreakButtonViewData.Empty. This covers HomeContent's handling of absent streak data.
     */
    internal val intermediateNoStreakHomeContent: @Composable BoxScope.() -> Unit = {
        val resource = TestModelFactory.homeViewResource(
            userLevel = UserLevel.INTERMEDIATE,
            hearts = 4,
            lessonsList = TestModelFactory.createRecentlyPlayedSongs()
        )
        HomeContent(
            resource = resource,
            isPremium = false,
            showIncompleteOnBoardingSnackbar = false,
            onPebbleClick = { },
            onIncompleteLessonClick = { },
            onFreeLessonClick = { },
            onPaywallClick = { },
            onSeeAllButtonClick = { },
            onPremiumButtonClick = { },
            streakButtonViewData = null,
            onStreakButtonClick = null
        )
    }
    /**
     * Puts intermediateNoStreakHomeContent in the same white full-size frame inside
     * PreviewWithTabBar, so it can be compared side by side with intermediateHomePreview.
     */
    internal val intermediateNoStreakHomePreview: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewWithTabBar(pageContent = intermediateNoStreakHomeContent)
        }
    }
}
