/*
 * Builds the medium and large toggle styles from a theme; both share its colors and s2 spacing and
 * differ only in fixed sizes.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSToggleStyles {
    /**
     * Track height exceeds the thumb by 4dp (22 - 18), and the 16dp icon container sits within the
     * 18dp thumb.
     */
    fun toggleMedium(theme: DSTheme) = DSToggleStyle(
        trackColorChecked = theme.colors.borderSelectButtonSelected,
        trackColorUnchecked = theme.colors.disabledDark80,
        trackColorDisabled = theme.colors.disabledDark60,
        thumbColor = theme.colors.secondary0,
        iconColor = theme.colors.secondary0,
        trackWidth = 46.dp,
        trackHeight = 22.dp,
        thumbSize = 18.dp,
        iconContainerSize = 16.dp,
        iconSize = 12.dp,
        padding = theme.spacing.s2
    )

    /**
     * Same 4dp margin (28 - 24), but the icon container equals the thumb at 24dp.
     */
    fun toggleLarge(theme: DSTheme) = DSToggleStyle(
        trackColorChecked = theme.colors.borderSelectButtonSelected,
        trackColorUnchecked = theme.colors.disabledDark80,
        trackColorDisabled = theme.colors.disabledDark60,
        thumbColor = theme.colors.secondary0,
        iconColor = theme.colors.secondary0,
        trackWidth = 56.dp,
        trackHeight = 28.dp,
        thumbSize = 24.dp,
        iconContainerSize = 24.dp,
        iconSize = 16.dp,
        padding = theme.spacing.s2
    )
}
