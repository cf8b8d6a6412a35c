package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSErrorStateStyles {
    /**
     * contentWidth and buttonPanelWidth are fixed dp values that ignore the theme, while
     * buttonWidth follows the spacing scale.
     */
    fun m(theme: DSTheme): DSErrorStateStyle =
        DSErrorStateStyle(
            colors = theme.errorStateColors(),
            contentWidth = 62.dp,
            titleStyle = theme.typography.titleL,
            descriptionStyle = theme.typography.bodyS,
            actionTextStyle = theme.typography.body2XS,
            titleTopPadding = theme.spacing.s16,
            titleBottomPadding = theme.spacing.s16,
            descriptionPadding = theme.spacing.s4,
            descriptionBottomPadding = theme.spacing.s16,
            actionSpacing = theme.spacing.s8,
            actionBottomPadding = theme.spacing.s16,
            buttonWidth = theme.spacing.s24,
            buttonStyle = theme.button.secondaryMedium,
            buttonPanelWidth = 141.dp,
            buttonLabelStyle = theme.button.textSmall,
            backButtonStyle = theme.backButton.small,
            backButtonSpacing = theme.spacing.s8,
        )

    /**
     * Differs from m only in widths, type and button sizes, and larger description-bottom and
     * back-button spacing.
     */
    fun l(theme: DSTheme): DSErrorStateStyle =
        DSErrorStateStyle(
            colors = theme.errorStateColors(),
            contentWidth = 83.dp,
            titleStyle = theme.typography.headlineS,
            descriptionStyle = theme.typography.bodyM,
            actionTextStyle = theme.typography.bodyS,
            titleTopPadding = theme.spacing.s16,
            titleBottomPadding = theme.spacing.s16,
            descriptionPadding = theme.spacing.s4,
            descriptionBottomPadding = theme.spacing.s40,
            actionSpacing = theme.spacing.s8,
            actionBottomPadding = theme.spacing.s16,
            buttonWidth = theme.spacing.s40,
            buttonStyle = theme.button.secondaryLarge,
            buttonPanelWidth = 190.dp,
            buttonLabelStyle = theme.button.textMedium,
            backButtonStyle = theme.backButton.large,
            backButtonSpacing = theme.spacing.s12,
        )

    /**
     * Extra-large returns the large style unchanged, so any edit to l also changes xl.
     */
    fun xl(theme: DSTheme): DSErrorStateStyle = l(theme)

    /**
     * Title, description and action text all share textPrimary; only the background and icon tint
     * use their own tokens.
     */
    private fun DSTheme.errorStateColors(): DSErrorStateColors =
        DSErrorStateColors(
            backgroundColor = colors.backgroundPagePrimary,
            titleColor = colors.textPrimary,
            descriptionColor = colors.textPrimary,
            actionTextColor = colors.textPrimary,
            iconTintColor = colors.iconsEmptyState,
        )
}
