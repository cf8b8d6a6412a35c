@file:JvmName("StreakViewStyleKt")

package com.dralanex.home.shared.features.streaks

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint

@Composable
fun rememberStreakViewStyle(): StreakViewStyle {
    // All three variants are built on every call from this composition theme; only one is
    // returned.
    val theme = LocalDSTheme.current

    // Picks the style matching the current height breakpoint (M, L, XL).
    return byHeightBreakpoint(
        StreakViewStyle.m(theme),
        StreakViewStyle.l(theme),
        StreakViewStyle.xl(theme),
    )
}
