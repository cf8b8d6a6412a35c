/*
 * Builds the compact select-button style from theme tokens. medium maps theme colours, spacing and
 * typography into a DSSelectButtonCompactStyle, with fixed sizes for minimum height and icon.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSSelectButtonCompactStyles {
    fun medium(theme: DSTheme): DSSelectButtonCompactStyle =
        DSSelectButtonCompactStyle(
            backgroundColor = theme.colors.secondary0,
            borderColor = theme.colors.borderSelectButtonDefault,
            selectedBorderColor = theme.colors.borderSelectButtonSelected,
            minHeight = 56.dp,
            horizontalPadding = theme.spacing.s16,
            verticalPadding = theme.spacing.s16,
            textStyle = theme.typography.labelM,
            iconSize = 20.dp,
            spacing = theme.spacing.s12,
            rippleColor = Color.White.copy(alpha = 0.24f),
        )
}
