/*
 * Gives the achievement view its style for the current DSTheme, taken from the composition-local
 * theme.
 */
package com.dralanex.home.shared.features.achievement

import androidx.compose.runtime.Composable

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint

@Composable
internal fun rememberAchievementViewStyle(): AchievementViewStyle {
    val theme = LocalDSTheme.current
    // The styles are passed in m, l, xl order.
    return byHeightBreakpoint(
        AchievementViewStyle.m(theme),
        AchievementViewStyle.l(theme),
        AchievementViewStyle.xl(theme)
    )
}
