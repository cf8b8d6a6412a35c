/*
 * Holds one shared composable lambda for each tab-bar icon and each preview size, kept in a
 * singleton object so every caller reuses the same instance. Each icon lambda takes the tab's
 * selected flag, picks one of two drawables and passes that choice to DSIcon. The preview lambdas
 * render DSTabBarPreviewContent with a single theme's tab bar style.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_courses_active
import com.dralanex.designsystem.resources.icon_courses_inactive
import com.dralanex.designsystem.resources.icon_home_active
import com.dralanex.designsystem.resources.icon_home_inactive
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.resources.icon_premium_inactive
import com.dralanex.designsystem.resources.icon_profile_active
import com.dralanex.designsystem.resources.icon_profile_inactive
import com.dralanex.designsystem.resources.icon_songs_active
import com.dralanex.designsystem.resources.icon_songs_inactive
import com.dralanex.designsystem.theme.dralanexTheme
import com.dralanex.designsystem.theme.smpTheme

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsDSTabBar {

    /**
     * Selection is the only input: true draws icon_home_active and false draws icon_home_inactive.
     * No size, color or content description is passed to DSIcon.
     */
    val homeIcon: @Composable (Boolean) -> Unit = { isSelected ->
        val icon = if (isSelected) DSRes.drawable.icon_home_active else DSRes.drawable.icon_home_inactive
        DSIcon(icon = icon)
    }

    val coursesIcon: @Composable (Boolean) -> Unit = { isSelected ->
        val icon = if (isSelected) DSRes.drawable.icon_courses_active else DSRes.drawable.icon_courses_inactive
        DSIcon(icon = icon)
    }

    val songsIcon: @Composable (Boolean) -> Unit = { isSelected ->
        val icon = if (isSelected) DSRes.drawable.icon_songs_active else DSRes.drawable.icon_songs_inactive
        DSIcon(icon = icon)
    }

    val profileIcon: @Composable (Boolean) -> Unit = { isSelected ->
        val icon = if (isSelected) DSRes.drawable.icon_profile_active else DSRes.drawable.icon_profile_inactive
        DSIcon(icon = icon)
    }

    /**
     * Unlike the other tabs, the selected premium icon is icon_premium_diamond rather than a
     * drawable with an _active suffix.
     */
    val premiumIcon: @Composable (Boolean) -> Unit = { isSelected ->
        val icon = if (isSelected) DSRes.drawable.icon_premium_diamond else DSRes.drawable.icon_premium_inactive
        DSIcon(icon = icon)
    }

    /**
     * Only the M preview uses dralanexTheme; the L and XL previews use smpTheme.
     */
    val tabBarMPreview: @Composable () -> Unit = {
        DSTabBarPreviewContent(theme = dralanexTheme.tabBarM)
    }
    /**
     * Each preview passes a single theme style value, so a new tab bar size needs its own lambda
     * that passes that style.
     */
    val tabBarLPreview: @Composable () -> Unit = {
        DSTabBarPreviewContent(theme = smpTheme.tabBarL)
    }
    val tabBarXLPreview: @Composable () -> Unit = {
        DSTabBarPreviewContent(theme = smpTheme.tabBarXL)
    }
}
