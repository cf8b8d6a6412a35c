/*
 * Builds two action bar style presets from a DSTheme, reading every spacing, button, typography
 * and colour value from the theme's tokens rather than fixed numbers. Each call creates a new
 * DSActionBarStyle, so the result always follows the theme passed in, and neither function keeps
 * state between calls.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSActionBarStyles {

    /**
     * Uses the Medium button styles, bodyXS footnote text and Vertical layout; bottom padding is
     * s24, larger than the s16 used at the sides and top.
     */
    fun m(theme: DSTheme): DSActionBarStyle {

        return DSActionBarStyle(
            horizontalPadding = theme.spacing.s16,
            topPadding = theme.spacing.s16,
            bottomPadding = theme.spacing.s24,
            buttonSpacing = theme.spacing.s12,
            footnoteSpacing = theme.spacing.s16,
            layoutType = DSActionBarStyle.LayoutType.Vertical,

            primaryButtonStyle = theme.button.primaryMedium,
            secondaryButtonStyle = theme.button.secondaryMedium,
            textButtonStyle = theme.button.textMedium,
            footnoteStyle = DSActionBarStyle.FootnoteStyle(
                textStyle = theme.typography.bodyXS,
                textColor = theme.colors.textTertiary
            )
        )
    }

    /**
     * Moves each spacing up one token compared with m (for example s16 to s24 padding, s12 to s16
     * button spacing), switches to Horizontal layout and the Large buttons, while the footnote
     * colour stays textTertiary.
     */
    fun l(theme: DSTheme): DSActionBarStyle {
        return DSActionBarStyle(
            horizontalPadding = theme.spacing.s24,
            topPadding = theme.spacing.s24,
            bottomPadding = theme.spacing.s32,
            buttonSpacing = theme.spacing.s16,
            footnoteSpacing = theme.spacing.s24,
            layoutType = DSActionBarStyle.LayoutType.Horizontal,
            primaryButtonStyle = theme.button.primaryLarge,
            secondaryButtonStyle = theme.button.secondaryLarge,
            textButtonStyle = theme.button.textLarge,
            footnoteStyle = DSActionBarStyle.FootnoteStyle(
                textStyle = theme.typography.bodyS,
                textColor = theme.colors.textTertiary
            )
        )
    }
}
