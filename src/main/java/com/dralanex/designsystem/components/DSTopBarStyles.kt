/*
 * Builds DSTopBarStyle values from a DSTheme, one function per size, so spacing, typography and
 * colors follow the theme passed in.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSTopBarStyles {
    /**
     * Uses headerPadding s8, text group insets s16 and s24, titleL over bodyM, and a fixed 135.dp
     * progress bar that does not change with theme spacing; neither preset sets buttonTint, so
     * both leave it null.
     */
    @Suppress("MagicNumber")
    fun m(theme: DSTheme): DSTopBarStyle = DSTopBarStyle(
        headerPadding = theme.spacing.s8,
        textGroupPaddingHorizontal = theme.spacing.s16,
        textGroupPaddingBottom = theme.spacing.s24,
        textGroupSpacing = theme.spacing.s8,
        buttonPadding = theme.spacing.s16,
        buttonSize = theme.spacing.s24,
        progressBarWidth = 135.dp,
        titleStyle = theme.typography.titleL,
        titleColor = theme.colors.textPrimary,
        subtextStyle = theme.typography.bodyM,
        subtextColor = theme.colors.textSecondary,
        backgroundBlurColor = theme.colors.backgroundActionBar,
        logoSpacing = theme.spacing.s16,
        collapsedTextGroupPaddingBottom = theme.spacing.s8,
    )

    /**
     * Compared with m, it doubles headerPadding to s16, widens the text insets to s24 and s32 and
     * logoSpacing to s32, uses headlineM over bodyL, and fixes the progress bar at 360.dp; button
     * and collapsed padding stay the same.
     */
    @Suppress("MagicNumber")
    fun l(theme: DSTheme): DSTopBarStyle = DSTopBarStyle(
        headerPadding = theme.spacing.s16,
        textGroupPaddingHorizontal = theme.spacing.s24,
        textGroupPaddingBottom = theme.spacing.s32,
        textGroupSpacing = theme.spacing.s8,
        buttonPadding = theme.spacing.s16,
        buttonSize = theme.spacing.s24,
        progressBarWidth = 360.dp,
        titleStyle = theme.typography.headlineM,
        titleColor = theme.colors.textPrimary,
        subtextStyle = theme.typography.bodyL,
        subtextColor = theme.colors.textSecondary,
        backgroundBlurColor = theme.colors.backgroundActionBar,
        logoSpacing = theme.spacing.s32,
        collapsedTextGroupPaddingBottom = theme.spacing.s8,
    )
}
