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
            defaultContainer = theme.colors.backgroundInputField,
            focusedContainer = theme.colors.disabledLight,
            defaultBorder = theme.colors.borderInputFieldDefault,
            focusedBorder = theme.colors.borderInputFieldActiveFilled,
            filledBorder = theme.colors.disabledDark60,
            errorBorder = theme.colors.feedbackError100,
            textDefault = theme.colors.textSecondary,
            textFocused = theme.colors.disabledDark80,
            textError = theme.colors.textQuaternary,
            cursor = theme.colors.textQuaternary,
            headline = theme.colors.disabledDark80,
            hint = theme.colors.disabledDark80,
            clearIcon = theme.colors.secondary60,
            hintIcon = theme.colors.secondary100,
        ),
        dimensions = DSTextFieldDimensions(
            fieldHeight = 48.dp,
            hPadding = theme.spacing.s16,
            hContentPadding = theme.spacing.s8,
            vHeadlineContentPad = theme.spacing.s8,
            vBinaryContentPadding = theme.spacing.s16,
            vHintContentPadding = theme.spacing.s8,
            clearIconSize = 24.dp,
        ),
        textStyle = theme.typography.bodyM,
        headlineStyle = theme.typography.titleXS,
        hintStyle = theme.typography.bodyXS,
    )

    /**
     * Keeps medium's colors, headline and hint styles and swaps only dimensions and body text.
     * Dimensions are rebuilt in full, so later edits to medium's dimensions do not carry over.
     * Large differs in height (65 vs 48 dp), content padding (s16 vs s8) and clear icon (32 vs 24
     * dp).
     */
    fun large(theme: DSTheme) = medium(theme = theme).copy(
        dimensions = DSTextFieldDimensions(
            fieldHeight = 65.dp,
            hPadding = theme.spacing.s16,
            hContentPadding = theme.spacing.s16,
            vHeadlineContentPad = theme.spacing.s8,
            vBinaryContentPadding = theme.spacing.s16,
            vHintContentPadding = theme.spacing.s8,
            clearIconSize = 32.dp,
        ),
        textStyle = theme.typography.bodyL,
    )
}
