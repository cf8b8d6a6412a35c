/*
 * Builds compact and expanded filter button styles from a DSTheme. Each L variant copies its M
 * variant and overrides a few size values, so editing an M value also changes L unless L sets it
 * again.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSFilterButtonStyles {
    /**
     * The unselected fill is transparent, while the selected fill and border both use secondary20,
     * so the selected border blends into the fill.
     */
    fun compactM(theme: DSTheme): DSFilterButtonCompactStyle = DSFilterButtonCompactStyle(
        backgroundColor = Color.Transparent,
        borderColor = theme.colors.secondary100,
        textColor = theme.colors.secondary40,
        iconColor = theme.colors.secondary40,
        selectedTextColor = theme.colors.secondary60,
        selectedBorderColor = theme.colors.secondary20,
        selectedIconColor = theme.colors.secondary60,
        selectedBackgroundColor = theme.colors.secondary20,
        textStyle = theme.typography.labelXS,
        height = 36.dp,
        horizontalPadding = theme.spacing.s12,
        verticalPadding = theme.spacing.s8,
        itemSpacing = theme.spacing.s2,
        selectedItemSpacing = theme.spacing.s8,
        expandIconSize = 24.dp,
        closeIconSize = 20.dp,
        cornerRadius = theme.radius.filterButton,
    )

    /**
     * Raises height from 36 to 44 dp and item spacing from s2 to s4; colours, paddings and icon
     * sizes carry over from compactM.
     */
    fun compactL(theme: DSTheme): DSFilterButtonCompactStyle =
        compactM(theme).copy(textStyle = theme.typography.labelM, height = 44.dp, itemSpacing = theme.spacing.s4)

    fun expandedM(theme: DSTheme): DSFilterButtonExpandedStyle = DSFilterButtonExpandedStyle(
        textColor = theme.colors.secondary0,
        backgroundColor = theme.colors.secondary100,
        textStyle = theme.typography.labelXS,
        width = 170.dp,
        minHeight = 52.dp,
        horizontalPadding = theme.spacing.s12,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.filterButton,
    )

    /**
     * Width goes from 170 to 192 dp, min height from 52 to 70 dp and vertical padding from s8 to
     * s12.
     */
    fun expandedL(theme: DSTheme): DSFilterButtonExpandedStyle =
        expandedM(theme).copy(
            textStyle = theme.typography.labelM,
            width = 192.dp,
            minHeight = 70.dp,
            verticalPadding = theme.spacing.s12,
        )
}
