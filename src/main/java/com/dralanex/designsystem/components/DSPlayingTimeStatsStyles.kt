/*
 * Builds playing-time stats card styles from a theme in two sizes, M and L, and each size has a
 * neutral card version and a success version. All four sized builders go through create, which
 * adds the theme's elevation1 and a shared color set. Within one size, the neutral and success
 * variants differ only in the background color. default and successDefault are aliases for the L
 * variants.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSPlayingTimeStatsStyles {
    /**
     * Changing these aliases also changes the provider's default and successDefault, because the
     * provider reads through them.
     */
    fun default(theme: DSTheme): DSPlayingTimeStatsStyle = L(theme)
    fun successDefault(theme: DSTheme): DSPlayingTimeStatsStyle = successL(theme)

    /**
     * M is the compact size. Against L it uses s24 instead of s32 vertical padding, an s48 instead
     * of s72 gap, an s12 vertical gap and 4.dp corners. Its value, unit, headline and subtext
     * styles are each smaller than in L.
     */
    fun M(theme: DSTheme): DSPlayingTimeStatsStyle =
        create(
            theme = theme,
            backgroundColor = theme.colors.backgroundSurfaceCard,
            horizontalPadding = theme.spacing.s32,
            verticalPadding = theme.spacing.s24,
            horizontalGap = theme.spacing.s48,
            verticalGap = theme.spacing.s12,
            cornerRadius = 4.dp,
            periodStyle = theme.typography.title2XS,
            valueStyle = theme.typography.headlineXL,
            unitStyle = theme.typography.headlineS,
            headlineStyle = theme.typography.bodyL,
            subtextStyle = theme.typography.bodyM,
        )

    /**
     * L is the larger size, and it is the one default returns. It uses s32 padding on both axes,
     * an s72 horizontal gap, an s16 vertical gap, 8.dp corners and headline4XL for the value.
     */
    fun L(theme: DSTheme): DSPlayingTimeStatsStyle =
        create(
            theme = theme,
            backgroundColor = theme.colors.backgroundSurfaceCard,
            horizontalPadding = theme.spacing.s32,
            verticalPadding = theme.spacing.s32,
            horizontalGap = theme.spacing.s72,
            verticalGap = theme.spacing.s16,
            cornerRadius = 8.dp,
            periodStyle = theme.typography.title2XS,
            valueStyle = theme.typography.headline4XL,
            unitStyle = theme.typography.headlineXL,
            headlineStyle = theme.typography.bodyXL,
            subtextStyle = theme.typography.bodyL,
        )

    /**
     * Uses the same metrics and text styles as M but sets the background to feedbackSuccess10.
     * Size changes must be copied to both functions or the two variants will drift apart.
     */
    fun successM(theme: DSTheme): DSPlayingTimeStatsStyle =
        create(
            theme = theme,
            backgroundColor = theme.colors.feedbackSuccess10,
            horizontalPadding = theme.spacing.s32,
            verticalPadding = theme.spacing.s24,
            horizontalGap = theme.spacing.s48,
            verticalGap = theme.spacing.s12,
            cornerRadius = 4.dp,
            periodStyle = theme.typography.title2XS,
            valueStyle = theme.typography.headlineXL,
            unitStyle = theme.typography.headlineS,
            headlineStyle = theme.typography.bodyL,
            subtextStyle = theme.typography.bodyM,
        )

    /**
     * Mirrors L in the same way that successM mirrors M, so these two also need to be kept in
     * step.
     */
    fun successL(theme: DSTheme): DSPlayingTimeStatsStyle =
        create(
            theme = theme,
            backgroundColor = theme.colors.feedbackSuccess10,
            horizontalPadding = theme.spacing.s32,
            verticalPadding = theme.spacing.s32,
            horizontalGap = theme.spacing.s72,
            verticalGap = theme.spacing.s16,
            cornerRadius = 8.dp,
            periodStyle = theme.typography.title2XS,
            valueStyle = theme.typography.headline4XL,
            unitStyle = theme.typography.headlineXL,
            headlineStyle = theme.typography.bodyXL,
            subtextStyle = theme.typography.bodyL,
        )

    /**
     * Maps each parameter one to one onto the style, so callers only choose the size-dependent
     * values and the background. Elevation is fixed to elevation1 for every variant.
     */
    private fun create(
        theme: DSTheme,
        backgroundColor: Color,
        horizontalPadding: Dp,
        verticalPadding: Dp,
        horizontalGap: Dp,
        verticalGap: Dp,
        cornerRadius: Dp,
        periodStyle: DSTextStyle,
        valueStyle: DSTextStyle,
        unitStyle: DSTextStyle,
        headlineStyle: DSTextStyle,
        subtextStyle: DSTextStyle,
    ) = DSPlayingTimeStatsStyle(
        paddingHorizontal = horizontalPadding,
        paddingVertical = verticalPadding,
        horizontalGap = horizontalGap,
        verticalGap = verticalGap,
        cornerRadius = cornerRadius,
        periodStyle = periodStyle,
        valueStyle = valueStyle,
        unitStyle = unitStyle,
        headlineStyle = headlineStyle,
        subtextStyle = subtextStyle,
        elevation = theme.effects.elevation1,
        colors = theme.playingTimeStatsColors(backgroundColor),
    )

    /**
     * Only the background comes in as a parameter, and every text and divider color is read from
     * the theme. Value and unit both use textSecondary, so they render in the same color.
     */
    private fun DSTheme.playingTimeStatsColors(backgroundColor: Color) = DSPlayingTimeStatsColors(
        background = backgroundColor,
        periodLabel = colors.textQuaternary,
        value = colors.textSecondary,
        unit = colors.textSecondary,
        headline = colors.secondary100,
        subtext = colors.textTertiary,
        divider = colors.borderSurfaceCard,
    )
}
