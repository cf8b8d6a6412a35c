/*
 * Builds DSErrorStateStyle values for error-state screens at the sizes m, l and xl, each read from
 * the DSTheme passed in. Type, spacing, retry-button and back-button styles come from theme
 * tokens, while the illustration size and retry minimum width are fixed per size. All sizes share
 * one palette from the private errorStateColors extension, so a colour change there reaches every
 * size at once.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Holds no state: each function builds a fresh style from the given theme alone, so a caller that
 * switches theme must call again rather than reuse an earlier result.
 */
object DSErrorStateStyles {
    /**
     * illustrationSize and retryButtonMinWidth are fixed dp values that ignore the theme, while
     * bottomPadding follows the spacing scale.
     */
    fun m(theme: DSTheme): DSErrorStateStyle =
        DSErrorStateStyle(
            colors = theme.errorStateColors(),
            illustrationSize = 62.dp,
            titleStyle = theme.typography.titleL,
            descriptionStyle = theme.typography.bodyS,
            detailStyle = theme.typography.body2XS,
            titleTopSpacing = theme.spacing.s16,
            descriptionTopSpacing = theme.spacing.s16,
            detailTopSpacing = theme.spacing.s4,
            retryTopSpacing = theme.spacing.s16,
            actionSpacing = theme.spacing.s8,
            contentHorizontalPadding = theme.spacing.s16,
            bottomPadding = theme.spacing.s24,
            retryButtonStyle = theme.button.secondaryMedium,
            retryButtonMinWidth = 141.dp,
            secondaryActionStyle = theme.button.textSmall,
            backButtonStyle = theme.backButton.small,
            backButtonPadding = theme.spacing.s8,
        )

    /**
     * Differs from m only in widths, type and button sizes, and larger retry-top and
     * back-button spacing.
     */
    fun l(theme: DSTheme): DSErrorStateStyle =
        DSErrorStateStyle(
            colors = theme.errorStateColors(),
            illustrationSize = 83.dp,
            titleStyle = theme.typography.headlineS,
            descriptionStyle = theme.typography.bodyM,
            detailStyle = theme.typography.bodyS,
            titleTopSpacing = theme.spacing.s16,
            descriptionTopSpacing = theme.spacing.s16,
            detailTopSpacing = theme.spacing.s4,
            retryTopSpacing = theme.spacing.s40,
            actionSpacing = theme.spacing.s8,
            contentHorizontalPadding = theme.spacing.s16,
            bottomPadding = theme.spacing.s40,
            retryButtonStyle = theme.button.secondaryLarge,
            retryButtonMinWidth = 190.dp,
            secondaryActionStyle = theme.button.textMedium,
            backButtonStyle = theme.backButton.large,
            backButtonPadding = theme.spacing.s12,
        )

    /**
     * xl returns exactly what l returns, so the two sizes render identically and any edit to l
     * also changes xl; giving xl its own values means replacing this delegation with a separate
     * constructor call.
     */
    fun xl(theme: DSTheme): DSErrorStateStyle = l(theme)

    /**
     * Title, description and detail text all share textPrimary; only the background and icon tint
     * use their own tokens.
     */
    private fun DSTheme.errorStateColors(): DSErrorStateColors =
        DSErrorStateColors(
            background = colors.backgroundPagePrimary,
            title = colors.textPrimary,
            description = colors.textPrimary,
            detail = colors.textPrimary,
            illustrationTint = colors.iconsEmptyState,
        )
}
