/*
 * Wraps preview content in a TabBarLayout next to a four-tab bar so that screens can be previewed
 * beside the app's navigation bar. The bar style is either passed in or chosen from the current
 * width breakpoint. The tab items and their localized labels are built once. The selected tab is
 * fixed to "home" and tab clicks do nothing.
 */
package com.dralanex.home.view.service

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.components.DSTabBar
import com.dralanex.designsystem.components.DSTabBarItem
import com.dralanex.designsystem.components.DSTabBarStyle
import com.dralanex.designsystem.components.tabBarL
import com.dralanex.designsystem.components.tabBarM
import com.dralanex.designsystem.components.tabBarXL
import com.dralanex.designsystem.icons.Icons
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.main.component.TabBarLayout
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun PreviewWithTabBar(style: DSTabBarStyle? = null, content: @Composable BoxScope.() -> Unit) {
    val sharedRes = getSharedRes()
    val theme = LocalDSTheme.current
    // With no explicit style, the width breakpoint selects one of the theme's M, L or XL tab bar
    // styles. The one resolved style goes to both the layout and the bar, so the two stay
    // consistent.
    val resolvedStyle = style ?: LocalDSWidthBreakpoint.current.select(theme.tabBarM, theme.tabBarL, theme.tabBarXL)
    // With no remember keys, the labels are localized on the first composition and then kept for
    // later recompositions.
    val items = remember {
        listOf(
            DSTabBarItem("home", sharedRes.localize(StringKey.Home)) { DSIcon(Icons.Regular.HomeSimple) },
            DSTabBarItem("courses", sharedRes.localize(StringKey.Courses)) { DSIcon(Icons.Regular.GraduationCap) },
            DSTabBarItem("songs", sharedRes.localize(StringKey.Songs)) { DSIcon(Icons.Regular.Headphones) },
            DSTabBarItem("profile", sharedRes.localize(StringKey.Profile)) { DSIcon(Icons.Regular.UserRounded) },
        )
    }
    // Inside the tab bar, "home" is always passed as the selected id, and a remembered empty
    // handler ignores every selection.
    TabBarLayout(
        style = resolvedStyle,
        tabBar = {
            val onClick = remember { { _: String -> } }
            DSTabBar(items, "home", it, resolvedStyle, onTabSelected = onClick)
        },
        content = {
            Box(modifier = it, contentAlignment = Alignment.TopStart) {
                // The caller's content gets BoxScope, is aligned to the top start, and uses the
                // modifier that TabBarLayout supplies for the content area.
                content()
            }
        },
    )
}
