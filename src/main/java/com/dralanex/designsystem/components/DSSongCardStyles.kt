/*
 * Builds the two song card size presets, m and l, from a DSTheme. Each call reads the theme again
 * and returns a new DSSongCardStyle. Theme tokens supply radii, spacing, type styles and
 * elevations, while literal dp values fix the card, image and icon sizes and the icon offsets.
 * Both presets take their colors from songCardColors.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Both sizes share corner radius, border, elevations, progress bar radius and colors. Only dimensions, type
 * styles and tag variants differ between them.
 */
object DSSongCardStyles {
    /**
     * The smaller preset uses the small tag variant, the medium level tag and the XS type styles
     * on a 152 by 175 dp card. When pressed, the elevation drops to elevation0.
     */
    fun m(theme: DSTheme) = DSSongCardStyle(
        width = 152.dp,
        height = 175.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface2,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 100.dp,
        contentArchHeight = 5.5.dp,
        contentPaddingTop = theme.spacing.s2,
        contentPaddingHorizontal = theme.spacing.s8,
        contentPaddingBottom = 9.dp,
        contentGap = theme.spacing.s8,
        titleStyle = theme.typography.titleXS,
        artistStyle = theme.typography.body2XS,
        levelStyle = theme.levelTag.medium,
        favoriteIconSize = 18.dp,
        tagStyle = DSTagStyles.newSmall(theme),
        tagOffset = theme.spacing.s4,
        progressBarHeight = 4.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        progressGap = theme.spacing.s4,
        premiumIconSize = 16.dp,
        premiumIconTopOffset = 73.5.dp,
        completedIconSize = 26.dp,
        completedIconTopOffset = 74.dp,
        colors = songCardColors(theme),
    )

    /**
     * The larger preset is 216 dp wide against 152 dp for m, with the large tag variant, the large
     * level tag and bigger text, icons and progress bar. Everything built from shared theme tokens
     * stays identical to m.
     */
    fun l(theme: DSTheme) = DSSongCardStyle(
        width = 216.dp,
        height = 232.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface2,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 142.dp,
        contentArchHeight = 8.dp,
        contentPaddingTop = theme.spacing.s4,
        contentPaddingHorizontal = theme.spacing.s12,
        contentPaddingBottom = 13.dp,
        contentGap = theme.spacing.s8,
        titleStyle = theme.typography.titleS,
        artistStyle = theme.typography.bodyXS,
        levelStyle = theme.levelTag.large,
        favoriteIconSize = 24.dp,
        tagStyle = DSTagStyles.newLarge(theme),
        tagOffset = theme.spacing.s8,
        progressBarHeight = 6.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        progressGap = theme.spacing.s4,
        premiumIconSize = 28.dp,
        premiumIconTopOffset = 94.dp,
        completedIconSize = 32.dp,
        completedIconTopOffset = 110.dp,
        colors = songCardColors(theme),
    )

    /**
     * Arguments are passed by position, so their order must match the constructor parameters of
     * DSSongCardColors. disabledDark80 fills two of the slots. Both presets call this builder,
     * which keeps card colors the same across sizes.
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
