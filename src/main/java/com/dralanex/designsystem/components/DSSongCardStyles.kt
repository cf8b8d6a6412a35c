package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Both sizes share shape, border, elevations, divider radius and colors. Only dimensions, type
 * styles and tag variants differ between them.
 */
object DSSongCardStyles {
    /**
     * Smaller card: 152 x 175 dp, a 100 dp image and the small new tag.
     */
    fun m(theme: DSTheme) = DSSongCardStyle(
        width = 152.dp,
        height = 175.dp,
        shape = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        normalElevation = theme.effects.elevationCardSurface2,
        pressedElevation = theme.effects.elevation0,
        imageSize = 100.dp,
        progressRingStrokeWidth = 5.5.dp,
        progressBarGap = theme.spacing.s2,
        artistSpacing = theme.spacing.s8,
        levelIndicatorSize = 9.dp,
        levelIndicatorGap = theme.spacing.s8,
        titleStyle = theme.typography.titleXS,
        artistStyle = theme.typography.body2XS,
        levelIndicatorTag = theme.levelTag.medium,
        iconSize = 18.dp,
        iconTag = DSTagStyles.newSmall(theme),
        contentVerticalPadding = theme.spacing.s4,
        dividerThickness = 4.dp,
        dividerRadius = theme.radius.progressBar,
        dividerSpacing = theme.spacing.s4,
        averageColumnWidth = 16.dp,
        progressBarWidth = 73.5.dp,
        difficultyBadgeWidth = 26.dp,
        imageCardOffset = 74.dp,
        colors = songCardColors(theme),
    )

    /**
     * Larger card: 216 x 232 dp, a 142 dp image and the large new tag.
     */
    fun l(theme: DSTheme) = DSSongCardStyle(
        width = 216.dp,
        height = 232.dp,
        shape = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        normalElevation = theme.effects.elevationCardSurface2,
        pressedElevation = theme.effects.elevation0,
        imageSize = 142.dp,
        progressRingStrokeWidth = 8.dp,
        progressBarGap = theme.spacing.s4,
        artistSpacing = theme.spacing.s12,
        levelIndicatorSize = 13.dp,
        levelIndicatorGap = theme.spacing.s8,
        titleStyle = theme.typography.titleS,
        artistStyle = theme.typography.bodyXS,
        levelIndicatorTag = theme.levelTag.large,
        iconSize = 24.dp,
        iconTag = DSTagStyles.newLarge(theme),
        contentVerticalPadding = theme.spacing.s8,
        dividerThickness = 6.dp,
        dividerRadius = theme.radius.progressBar,
        dividerSpacing = theme.spacing.s4,
        averageColumnWidth = 28.dp,
        progressBarWidth = 94.dp,
        difficultyBadgeWidth = 32.dp,
        imageCardOffset = 110.dp,
        colors = songCardColors(theme),
    )

    /**
     * Arguments are passed by position, so this order must match the DSSongCardColors parameters.
     * Swapping two lines may still compile but put a color in the wrong slot.
     */
    private fun songCardColors(theme: DSTheme) = DSSongCardColors(
        theme.colors.backgroundSurfaceCard,
        theme.colors.backgroundSurfaceCardPressed,
        theme.colors.borderSurfaceCard,
        theme.colors.textSecondary,
        theme.colors.disabledDark80,
        theme.colors.textQuaternary,
        theme.colors.disabledDark80,
        theme.colors.iconsFavoriteSongSelected,
        theme.colors.iconsFavoriteSongUnselected,
        theme.colors.feedbackProgressBg,
        theme.colors.feedbackProgressCompletion,
        theme.colors.premiumPremiumColor,
    )
}
