/*
 * Builds the two preset card styles from theme tokens. Both presets take the tag style from the
 * caller and share one private color mapping, so a color change made there reaches medium and
 * large alike.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSComparisonToOthersStyles {

    /**
     * Compact preset with wider horizontal padding (s32) than vertical padding (s24), a headlineL
     * stat value, a bodyM caption and a 183 by 186 dp illustration.
     */
    fun medium(
        theme: DSTheme,
        tagStyle: DSTagStyle,
    ) = DSComparisonToOthersStyle(
        paddingHorizontal = theme.spacing.s32,
        paddingVertical = theme.spacing.s24,
        contentGap = theme.spacing.s16,
        copyImageGap = theme.spacing.s48,
        titleStyle = theme.typography.titleM,
        tagStyle = tagStyle,
        statValueStyle = theme.typography.headlineL,
        statUnitStyle = theme.typography.titleXL,
        captionStyle = theme.typography.bodyM,
        elevation = theme.effects.elevation1,
        cornerRadius = 8.dp,
        illustrationWidth = 183.dp,
        illustrationHeight = 186.dp,
        colors = comparisonToOthersColors(theme)
    )

    /**
     * Roomier preset with equal s24 padding and an s24 content gap, a headlineXL stat value, a
     * bodyL caption and a 228 by 232 dp illustration. The corner radius stays a fixed 8.dp, as in
     * medium.
     */
    fun large(
        theme: DSTheme,
        tagStyle: DSTagStyle,
    ) = DSComparisonToOthersStyle(
        paddingHorizontal = theme.spacing.s24,
        paddingVertical = theme.spacing.s24,
        contentGap = theme.spacing.s24,
        copyImageGap = theme.spacing.s48,
        titleStyle = theme.typography.titleM,
        tagStyle = tagStyle,
        statValueStyle = theme.typography.headlineXL,
        statUnitStyle = theme.typography.titleXL,
        captionStyle = theme.typography.bodyL,
        elevation = theme.effects.elevation1,
        cornerRadius = 8.dp,
        illustrationWidth = 228.dp,
        illustrationHeight = 232.dp,
        colors = comparisonToOthersColors(theme)
    )

    /**
     * Stat value and unit share textPrimary, and the divider uses the card border token.
     */
    private fun comparisonToOthersColors(theme: DSTheme) = DSComparisonToOthersColors(
        background = theme.colors.backgroundSurfaceCard,
        title = theme.colors.textSecondary,
        statValue = theme.colors.textPrimary,
        statUnit = theme.colors.textPrimary,
        caption = theme.colors.secondary100,
        divider = theme.colors.borderSurfaceCard
    )
}
