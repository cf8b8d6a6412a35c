/*
 * Lists the fixed set of tab bar buttons. Each subclass passes a title, icons, a highlight flag
 * and a test id to TabButtonConfig. Localized titles are resolved once, when the instance is
 * built.
 */
package com.dralanex.home.view.tabBar

import com.Dralanex.Home.Shared.R
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * The constructor parameters are passed to TabButtonConfig unchanged, and the defaults match
 * TabButtonConfig's own.
 */
sealed class HomeTabButton(
    title: String,
    icon: Int,
    selectedIcon: Int = icon,
    highlighted: Boolean = false,
    testId: String
) : TabButtonConfig(
    title,
    icon,
    selectedIcon,
    highlighted,
    testId
) {
    class Home(
        sharedRes: SharedRes
    ) : HomeTabButton(
        sharedRes.localize(StringKey.Home),
        R.drawable.home,
        R.drawable.home_active,
        testId = "home-tabBar-button-home"
    )

    /**
     * The title is a literal and sharedRes is not read. No selectedIcon is given, so the same
     * drawable shows when the tab is selected.
     */
    class HybridLearning(
        sharedRes: SharedRes
    ) : HomeTabButton(
        "1-1 Class",
        R.drawable.duo,
        testId = "home-tabBar-button-hybridLearning"
    )

    class Songs(
        sharedRes: SharedRes
    ) : HomeTabButton(
        sharedRes.localize(StringKey.Songs),
        R.drawable.songs,
        R.drawable.songs_active,
        testId = "home-tabBar-button-songs"
    )

    class Courses(
        sharedRes: SharedRes
    ) : HomeTabButton(
        sharedRes.localize(StringKey.Courses),
        R.drawable.courses,
        R.drawable.courses_active,
        testId = "home-tabBar-button-courses"
    )

    /**
     * Premium is the only button built with highlighted = true. Its icon does not change when
     * selected.
     */
    class Premium(
        sharedRes: SharedRes
    ) : HomeTabButton(
        sharedRes.localize(StringKey.Premium),
        R.drawable.premium,
        highlighted = true,
        testId = "home-tabBar-button-premium"
    )

    class Profile(
        sharedRes: SharedRes
    ) : HomeTabButton(
        sharedRes.localize(StringKey.Profile),
        R.drawable.profile,
        testId = "home-tabBar-button-profile"
    )
}
