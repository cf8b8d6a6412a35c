/*
 * Supplies tag styles for the comparison card, one per activity level. Each one reads the given
 * theme and differs from the others only in its background color token.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSComparisonToOthersTagStyles {

    /**
     * All four presets use titleS text on textSecondary, s16 by s8 padding and the theme's tag
     * radius.
     */
    fun occasional(theme: DSTheme) = DSTagStyle(
        backgroundColor = theme.colors.activityStatsTagOccasional,
        textColor = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    fun regular(theme: DSTheme) = DSTagStyle(
        backgroundColor = theme.colors.activityStatsTagRegular,
        textColor = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    fun dedicated(theme: DSTheme) = DSTagStyle(
        backgroundColor = theme.colors.activityStatsTagDedicated,
        textColor = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    /**
     * Same shape as the other presets, with the reset background token.
     */
    fun reset(theme: DSTheme) = DSTagStyle(
        backgroundColor = theme.colors.activityStatsTagReset,
        textColor = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )
}
