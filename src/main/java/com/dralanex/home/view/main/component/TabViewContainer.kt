/*
 * Builds the main tabbed screen: a tab bar whose items come from the view model's visible tabs,
 * beside an animated area that shows the current tab's screen. TabViewContainer reads state from
 * an injected HomeTabViewModel, picks a tab bar style from the width breakpoint, turns each
 * visible tab into a bar item, and sends taps back to the view model by tab name. The content area
 * animates between NavTargets using a transition that each target supplies, keyed by the target's
 * id, and tabContent picks the container to draw. A preview shows content offset by the tab bar
 * overlap.
 */
package com.dralanex.home.view.main.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSTabBar
import com.dralanex.designsystem.components.DSTabBarItem
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.tabBarL
import com.dralanex.designsystem.components.tabBarM
import com.dralanex.designsystem.components.tabBarXL
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.view.courseList.CourseListViewContainer
import com.dralanex.home.view.home.HomeViewContainer
import com.dralanex.home.view.songs.SongsContainerView
import com.dralanex.home.shared.ui.router.transition.getTabTransition
import com.dralanex.home.shared.ui.viewmodel.homeTab.HomeTabViewModel
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTab
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTestIds
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.PreviewWithTabBar
import com.dralanex.home.view.service.compositionlocal.LocalTabBarOverlap
import com.dralanex.home.view.service.compositionlocal.sharedRes
import org.koin.compose.koinInject

@Composable
fun TabViewContainer(router: HomeRouter) {
    val vm: HomeTabViewModel = koinInject<HomeTabViewModel>()
    val state by vm.state.collectAsState()
    val strings = sharedRes
    val theme = LocalDSTheme.current
    val widthBp = LocalDSWidthBreakpoint.current

    // Remembered against the breakpoint and theme, so the style is only picked again when one of
    // them changes; the same style goes to both the layout and the bar.
    val defaultStyle =
        remember(widthBp, theme) {
            widthBp.select(theme.tabBarM, theme.tabBarL, theme.tabBarXL)
        }

    val visibleTabs = state.visibleTabs
    // Items are rebuilt only when the visible tab list or the resources change. Each item's id is
    // the enum name, which is what selectedId and the tap handler compare against.
    val tabBarTabs =
        remember(visibleTabs, strings) { state.visibleTabs.map { makeTabBarItem(it, strings) } }

    // Keyed on state so the lambda searches the current visible tabs rather than a stale list from
    // an earlier composition.
    val onSelectTabCmd =
        remember(state, vm) {
            { tabName: String ->
                val tab = state.visibleTabs.firstOrNull { it.name == tabName }
                // A name that matches no visible tab is ignored, so the view model only ever
                // receives tabs that are currently shown.
                if (tab != null) vm.onTabSelected(tab)
            }
        }

    TabBarLayout(
        style = defaultStyle,
        tabBar = { modifier ->
            DSTabBar(
                items = tabBarTabs,
                selectedId = state.selectedTab.name,
                style = defaultStyle,
                modifier = modifier,
                onTabSelected = onSelectTabCmd,
                testId = TabBarTestIds.rail,
            )
        },
        content = { modifier ->
            AnimatedContent(
                targetState = state.currentTabScreen,
                transitionSpec = TabTransitionSpec,
                modifier = modifier,
                label = "MainTabTransition",
                contentKey = TabContentKey,
            ) { tabContent(it) }
        },
    )
}

/**
 * Routes the Home, CourseList and Songs tabs to their containers; any other target view renders
 * nothing, so a new tab kind needs its own branch here or its body stays blank.
 */
private val tabContent: @Composable AnimatedContentScope.(NavTarget) -> Unit = { navTarget ->
    when (val targetView = navTarget.targetView) {
        is TargetView.Tab.Home -> HomeViewContainer(targetView)
        is TargetView.Tab.CourseList -> CourseListViewContainer(targetView)
        is TargetView.Tab.Songs -> SongsContainerView(targetView)
        else -> {}
    }
}

/**
 * Maps a tab to its bar item using tab.name as the id. Every label except DUO's comes from
 * localized resources; DUO's label is fixed text. The else branch labels an unlisted tab with its
 * own name and the Home icon.
 */
private fun makeTabBarItem(tab: TabBarTab, res: SharedRes): DSTabBarItem {
    return when (tab) {
        TabBarTab.HOME ->
            DSTabBarItem(tab.name, res.localize(StringKey.Home), icon = AppIcons.Home)

        TabBarTab.COURSES ->
            DSTabBarItem(tab.name, res.localize(StringKey.Courses), icon = AppIcons.Courses)

        TabBarTab.SONGS ->
            DSTabBarItem(tab.name, res.localize(StringKey.Songs), icon = AppIcons.MusicNote)

        TabBarTab.PROFILE ->
            DSTabBarItem(tab.name, res.localize(StringKey.Profile), icon = AppIcons.Profile)

        TabBarTab.DUO -> DSTabBarItem(tab.name, "1-1 Class", icon = AppIcons.Mic)
        // alwaysHighlighted is set only for PREMIUM, so this item is drawn highlighted whether or
        // not it is selected.
        TabBarTab.PREMIUM -> DSTabBarItem(tab.name, res.localize(StringKey.Premium), alwaysHighlighted = true, icon = AppIcons.Premium)
        else -> DSTabBarItem(tab.name, tab.name, icon = AppIcons.Home)
    }
}

/**
 * The transition comes from the entering target, so the screen being shown decides how the switch
 * animates.
 */
private val TabTransitionSpec: AnimatedContentTransitionScope<NavTarget>.() -> ContentTransform = {
    this.targetState.getTabTransition().asContentTransform()
}

/**
 * AnimatedContent only runs a transition when this key changes, so two NavTargets with the same id
 * swap in place without animating.
 */
private val TabContentKey: (NavTarget) -> String? = { it.id }

@PhoneLandscapePreview
@Composable
private fun TabViewContainerPreview() {
    HomePreview { TabViewContainerPreviewContent(sharedRes) }
}

@Composable
internal fun TabViewContainerPreviewContent(res: SharedRes) {
    val theme = LocalDSTheme.current
    val widthBp = LocalDSWidthBreakpoint.current
    // Uses the same three-way style choice as TabViewContainer, so the preview bar matches the
    // real one at each breakpoint.
    val style = widthBp.select(theme.tabBarM, theme.tabBarL, theme.tabBarXL)
    PreviewWithTabBar(style = style) {
        // Read inside the PreviewWithTabBar content lambda, so it gets the overlap value available
        // within that scope.
        val overlap = LocalTabBarOverlap.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPagePrimary)
        ) {
            // Start padding equal to the overlap keeps this label clear of the part of the tab bar
            // that extends over the content.
            DSText(
                text = "<-- Content aligned with bump overlay using `LocalTabBarOverlap.current`",
                style = style.labelStyle,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = overlap),
            )
            DSText(
                text = "view is on edge of screean should -->",
                style = style.labelStyle,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(start = overlap),
            )
        }
    }
}
