package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSTextFieldStyles {
    /**
     * Base variant. Color, headline and hint changes made here also reach large, which copies this
     * result.
     */
    fun medium(theme: DSTheme) = DSTextFieldStyle(
        colors = DSTextFieldColors(
            background = theme.colors.backgroundInputField,
            backgroundDisabled = theme.colors.disabledLight,
            border = theme.colors.borderInputFieldDefault,
            borderFilled = theme.colors.borderInputFieldActiveFilled,
            borderDisabled = theme.colors.disabledDark60,
            error = theme.colors.feedbackError100,
            text = theme.colors.textSecondary,
            textDisabled = theme.colors.disabledDark80,
            placeholder = theme.colors.textQuaternary,
            headline = theme.colors.textQuaternary,
            headlineDisabled = theme.colors.disabledDark80,
            hintDisabled = theme.colors.disabledDark80,
            icon = theme.colors.secondary60,
            iconActive = theme.colors.secondary100,
        ),
        dimensions = DSTextFieldDimensions(
            height = 48.dp,
            horizontalPadding = theme.spacing.s16,
            verticalPadding = theme.spacing.s8,
            leadingIconSpacing = theme.spacing.s8,
            trailingIconSpacing = theme.spacing.s16,
            helperTextsPadding = theme.spacing.s8,
            iconSize = 24.dp,
        ),
        textStyle = theme.typography.bodyM,
        headlineStyle = theme.typography.titleXS,
        hintStyle = theme.typography.bodyXS,
    )

    /**
     * Keeps medium's colors, headline and hint styles and swaps only dimensions and body text.
     * Dimensions are rebuilt in full, so later edits to medium's dimensions do not carry over.
     * Large differs in height (65 vs 48 dp), vertical padding (s16 vs s8) and icon size (32 vs 24
     * dp).
     */
    fun large(theme: DSTheme) = medium(theme = theme).copy(
        dimensions = DSTextFieldDimensions(
            height = 65.dp,
            horizontalPadding = theme.spacing.s16,
            verticalPadding = theme.spacing.s16,
            leadingIconSpacing = theme.spacing.s8,
            trailingIconSpacing = theme.spacing.s16,
            helperTextsPadding = theme.spacing.s8,
            iconSize = 32.dp,
        ),
        textStyle = theme.typography.bodyL,
    )
}
