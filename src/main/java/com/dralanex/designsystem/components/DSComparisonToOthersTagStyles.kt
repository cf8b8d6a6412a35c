package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * The four variants differ only in background colour. Keep text, typography, padding and radius
 * matching when editing any one of them.
 */
object DSComparisonToOthersTagStyles {

    fun occasional(theme: DSTheme) = DSTagStyle(
        background = theme.colors.activityStatsTagOccasional,
        text = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    fun regular(theme: DSTheme) = DSTagStyle(
        background = theme.colors.activityStatsTagRegular,
        text = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    fun dedicated(theme: DSTheme) = DSTagStyle(
        background = theme.colors.activityStatsTagDedicated,
        text = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )

    fun reset(theme: DSTheme) = DSTagStyle(
        background = theme.colors.activityStatsTagReset,
        text = theme.colors.textSecondary,
        textStyle = theme.typography.titleS,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s8,
        cornerRadius = theme.radius.tag,
    )
}
