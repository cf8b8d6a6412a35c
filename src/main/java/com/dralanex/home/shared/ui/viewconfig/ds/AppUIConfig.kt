/*
 * Holds the app's immutable UI settings and provides selectors that return one of several
 * caller-supplied values based on those settings. A caller passes every variant, such as a size
 * per breakpoint or a color per theme, and the selector returns the one that matches the current
 * viewport, theme, platform or locale. The with methods return updated copies, so a changed
 * setting never alters an existing config. The colors and units properties go through byTheme, so
 * switching theme switches both sets together.
 */
package com.dralanex.home.shared.ui.viewconfig.ds

import com.dralanex.home.shared.ui.viewconfig.ds.color.RolandColors
import com.dralanex.home.shared.ui.viewconfig.ds.color.DralanexColors
import com.dralanex.home.shared.ui.viewconfig.ds.color.UIColors
import com.dralanex.home.shared.ui.viewconfig.ds.units.RolandUnits
import com.dralanex.home.shared.ui.viewconfig.ds.units.DralanexUnits
import com.dralanex.home.shared.ui.viewconfig.ds.units.UIUnits

/**
 * UI configuration of the app: locale, viewport size, platform and theme.
 */
data class AppUIConfig(
    val locale: Locale,
    val viewport: Viewport,
    val platform: Platform,
    val theme: Theme
) {
    /**
     * Locale identifier, e.g. "en" or "zh".
     */
    data class Locale(val localeString: String)

    /**
     * The current layout dimensions.
     */
    data class Viewport(val width: Float, val height: Float)

    /**
     * The host operating system.
     */
    enum class Platform {
        IOS, ANDROID
    }

    /**
     * Supported color schemes.
     */
    enum class Theme {
        /**
         * byTheme and byPlatform use exhaustive when expressions without an else branch, so adding
         * a constant here forces a new branch in those functions.
         */
        DRALANEX, ROLAND
    }

    /**
     * Returns a copy with the given locale; other properties are kept.
     */
    fun withLocale(newLocale: Locale): AppUIConfig = copy(locale = newLocale)

    /**
     * Returns a copy with the given viewport; other properties are kept.
     */
    fun withViewport(newViewport: Viewport): AppUIConfig = copy(viewport = newViewport)
    /**
     * Like the copies above, these change one property and keep the other three.
     */
    fun withPlatform(newPlatform: Platform): AppUIConfig = copy(platform = newPlatform)
    fun withTheme(newTheme: Theme): AppUIConfig = copy(theme = newTheme)
}

/**
 * Picks a value by viewport height (mobile small, mobile, tablet, tablet large, desktop).
 * Heights outside all ranges, including negative ones, fall back to [desktop].
 */
inline fun <T> AppUIConfig.byBreakpoint(
    mobile: T,
    tablet: T,
    mobileSmall: T = mobile,
    tabletLarge: T = tablet,
    desktop: T = tabletLarge
): T {
    // The defaults chain, so omitting desktop and tabletLarge makes desktop fall back to tablet.
    val h = viewport.height
    // Adjacent ranges share their end points and the first match wins, so a height of exactly 340
    // gives mobileSmall, 560 gives mobile and 1000 gives tabletLarge. A height of 600 gives
    // tablet, and 1200 goes to desktop.
    return when {
        h in 0f..MOBILE_SMALL_MAX_HEIGHT -> mobileSmall
        h in MOBILE_SMALL_MAX_HEIGHT..MOBILE_MAX_HEIGHT -> mobile
        h in MOBILE_MAX_HEIGHT..TABLET_MAX_HEIGHT -> tablet
        h in TABLET_MAX_HEIGHT..TABLET_LARGE_MAX_HEIGHT -> tabletLarge
        else -> desktop
    }
}

/**
 * Picks a value by orientation; a square viewport counts as landscape.
 */
inline fun <T> AppUIConfig.byOrientation(
    portrait: T,
    landscape: T
): T = if (viewport.width >= viewport.height) landscape else portrait

/**
 * Picks a value matching the active theme.
 */
inline fun <T> AppUIConfig.byTheme(
    dralanex: T,
    roland: T
): T = when (theme) {
    AppUIConfig.Theme.DRALANEX -> dralanex
    AppUIConfig.Theme.ROLAND -> roland
}

/**
 * Color and unit sets of the active theme.
 */
val AppUIConfig.colors: UIColors
    get() = this.byTheme(DralanexColors, RolandColors)

/**
 * Resolved on every access from the current theme, like colors.
 */
val AppUIConfig.units: UIUnits
    get() = this.byTheme(DralanexUnits, RolandUnits)

/**
 * Picks a value matching the platform.
 */
inline fun <T> AppUIConfig.byPlatform(ios: T, android: T): T =
    when (platform) {
        AppUIConfig.Platform.IOS -> ios
        AppUIConfig.Platform.ANDROID -> android
    }

/**
 * Picks [cjk] for Chinese, Japanese and Korean locales, [latin] otherwise.
 */
inline fun <T> AppUIConfig.byLocaleType(latin: T, cjk: T): T =
    if (locale.localeString.startsWith("zh") || locale.localeString.startsWith("ja") || locale.localeString.startsWith("ko")) {
        // This is a plain, case-sensitive prefix test, so "zh-Hant" and "ja_JP" match but "ZH"
        // does not.
        cjk
    } else {
        latin
    }

/**
 * byBreakpoint relies on these increasing, with each maximum also starting the next range.
 */
const val TABLET_LARGE_MAX_HEIGHT = 1000f
const val TABLET_MAX_HEIGHT = 800f
const val MOBILE_MAX_HEIGHT = 560f
const val MOBILE_SMALL_MAX_HEIGHT = 340f
