package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Compact select-button styles built from theme tokens; the divider is always white at 24% alpha,
 * whatever the theme colors.
 */
object DSSelectButtonCompactStyles {
    fun medium(theme: DSTheme): DSSelectButtonCompactStyle =
        DSSelectButtonCompactStyle(
            backgroundColor = theme.colors.secondary0,
            pressedBackgroundColor = theme.colors.borderSelectButtonDefault,
            borderColor = theme.colors.borderSelectButtonSelected,
            minHeight = 56.dp,
            horizontalPadding = theme.spacing.s16,
            verticalPadding = theme.spacing.s16,
            labelStyle = theme.typography.labelM,
            leadingIconSize = 20.dp,
            imageSpacing = theme.spacing.s12,
            dividerColor = Color.White.copy(alpha = 0.24f),
        )
}
