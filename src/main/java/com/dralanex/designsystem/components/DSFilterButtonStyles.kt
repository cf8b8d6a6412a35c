package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Filter button style factories. The L variants copy their M base, so edits to an M factory carry
 * over to its L variant.
 */
object DSFilterButtonStyles {
    /**
     * The inactive state has a transparent container with only a border. The active state fills
     * the background with secondary20, the same colour as its border.
     */
    fun compactM(theme: DSTheme): DSFilterButtonCompactStyle = DSFilterButtonCompactStyle(
        containerColor = Color.Transparent,
        containerBorderColor = theme.colors.secondary100,
        contentColor = theme.colors.secondary40,
        iconColor = theme.colors.secondary40,
        activeContentColor = theme.colors.secondary60,
        activeBorderColor = theme.colors.secondary20,
        activeIconColor = theme.colors.secondary60,
        activeBackgroundColor = theme.colors.secondary20,
        text = theme.typography.labelXS,
        height = 36.dp,
        paddingHorizontal = theme.spacing.s12,
        paddingEnd = theme.spacing.s8,
        gap = theme.spacing.s2,
        iconPadding = theme.spacing.s8,
        iconSize = 24.dp,
        clearIconSize = 20.dp,
        shape = theme.radius.filterButton,
    )

    /**
     * Only text, height (36 to 44 dp) and gap change; colours, paddings, icon sizes and shape stay
     * as in compactM.
     */
    fun compactL(theme: DSTheme): DSFilterButtonCompactStyle =
        compactM(theme).copy(text = theme.typography.labelM, height = 44.dp, gap = theme.spacing.s4)

    fun expandedM(theme: DSTheme): DSFilterButtonExpandedStyle = DSFilterButtonExpandedStyle(
        contentColor = theme.colors.secondary0,
        containerColor = theme.colors.secondary100,
        text = theme.typography.labelXS,
        width = 170.dp,
        height = 52.dp,
        padding = theme.spacing.s12,
        gap = theme.spacing.s8,
        shape = theme.radius.filterButton,
    )

    /**
     * Keeps expandedM's colours, padding and shape; width grows 170 to 192 dp, height 52 to 70 dp.
     */
    fun expandedL(theme: DSTheme): DSFilterButtonExpandedStyle =
        expandedM(theme).copy(
            text = theme.typography.labelM,
            width = 192.dp,
            height = 70.dp,
            gap = theme.spacing.s12,
        )
}
