/*
 * Holds the tab bar state. The defaults show every tab except DUO and select HOME until the view
 * model's collectors replace them.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

import com.dralanex.home.shared.ui.router.NavTarget

data class HomeTabViewState(
    val visibleTabs: List<TabBarTab> = listOf(TabBarTab.HOME, TabBarTab.COURSES, TabBarTab.SONGS, TabBarTab.PROFILE, TabBarTab.PREMIUM),
    val selectedTab: TabBarTab = TabBarTab.HOME,
    val currentTabScreen: NavTarget = NavTarget.initial(),
) {
    companion object {
        fun initial(): HomeTabViewState = HomeTabViewState()
    }
}
