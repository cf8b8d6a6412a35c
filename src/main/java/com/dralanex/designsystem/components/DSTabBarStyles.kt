/*
 * Builds three tab bar style presets from a DSTheme. All three take the same theme colors and
 * differ only in label typography, spacing tokens and fixed dp sizes. Each call creates a new
 * DSTabBarStyle, so the result follows whichever theme is passed in.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSTabBarStyles {
    /**
     * Smallest preset here: 22 dp icons in 60 dp of content width, s16 between tabs and s2
     * indicator padding. indicatorWidth and bumpSize keep their 2 dp and 13 dp defaults.
     */
    fun m(theme: DSTheme): DSTabBarStyle =
        DSTabBarStyle(
            backgroundColor = theme.colors.backgroundNavigation,
            activeIndicatorColor = theme.colors.selectActiveTabBar,
            labelColor = theme.colors.textWhite,
            highlightedLabelColor = theme.colors.premiumPremiumColor,
            labelStyle = theme.typography.label2XS,
            tabSpacing = theme.spacing.s16,
            iconHeight = 22.dp,
            iconLabelSpacing = theme.spacing.s2,
            indicatorStartPadding = theme.spacing.s2,
            indicatorCornerRadius = 16.dp,
            contentWidth = 60.dp,
        )

    /**
     * Grows from m: icon 22 to 28 dp, content width 60 to 72 dp, tab spacing s16 to s24 and
     * indicator padding s2 to s4.
     */
    fun l(theme: DSTheme): DSTabBarStyle =
        DSTabBarStyle(
            backgroundColor = theme.colors.backgroundNavigation,
            activeIndicatorColor = theme.colors.selectActiveTabBar,
            labelColor = theme.colors.textWhite,
            highlightedLabelColor = theme.colors.premiumPremiumColor,
            labelStyle = theme.typography.labelXS,
            tabSpacing = theme.spacing.s24,
            iconHeight = 28.dp,
            iconLabelSpacing = theme.spacing.s2,
            indicatorStartPadding = theme.spacing.s4,
            indicatorCornerRadius = 16.dp,
            contentWidth = 72.dp,
        )

    /**
     * Largest preset: 36 dp icons in 99 dp of content, s40 between tabs and s16 indicator padding.
     * As in m and l, iconLabelSpacing stays s2 and the corner radius stays 16 dp.
     */
    fun xl(theme: DSTheme): DSTabBarStyle =
        DSTabBarStyle(
            backgroundColor = theme.colors.backgroundNavigation,
            activeIndicatorColor = theme.colors.selectActiveTabBar,
            labelColor = theme.colors.textWhite,
            highlightedLabelColor = theme.colors.premiumPremiumColor,
            labelStyle = theme.typography.labelS,
            tabSpacing = theme.spacing.s40,
            iconHeight = 36.dp,
            iconLabelSpacing = theme.spacing.s2,
            indicatorStartPadding = theme.spacing.s16,
            indicatorCornerRadius = 16.dp,
            contentWidth = 99.dp,
        )
}
