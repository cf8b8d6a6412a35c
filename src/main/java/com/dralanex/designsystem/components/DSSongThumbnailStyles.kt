/*
 * Builds song thumbnail presets for mobile and tablet from a DSTheme. tabletLarge reuses tablet,
 * and all presets share the colors from one private builder.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSSongThumbnailStyles {
    /**
     * The progress track uses secondary10 and the fill uses the completion color. The three level
     * colors are picked through DSSongThumbnailColors.level.
     */
    private fun colors(theme: DSTheme) = DSSongThumbnailColors(
        progressTrack = theme.colors.secondary10,
        progressFill = theme.colors.feedbackProgressCompletion,
        textColor = theme.colors.textPrimary,
        levelBeginner = theme.colors.backgroundSurfaceLevelBeginner,
        levelIntermediate = theme.colors.backgroundSurfaceLevelIntermediate,
        levelAdvanced = theme.colors.backgroundSurfaceLevelAdvanced,
    )

    /**
     * Copies the theme's small completed icon style and overrides only its size, to 24 dp.
     */
    fun mobile(theme: DSTheme) = DSSongThumbnailStyle(
        imageSize = 60.dp,
        progressRingStrokeWidth = 4.dp,
        completedIconStyle = theme.completedIconS.copy(size = 24.dp),
        levelIndicatorSize = 12.dp,
        badgeOffset = 8.dp,
        textStyle = theme.typography.label2XS,
        textWidth = 76.dp,
        imageTextGap = theme.spacing.s4,
        colors = colors(theme),
    )

    /**
     * A scaled-up mobile layout. With a title, the width is max(80, 100) + 20 = 120 dp.
     */
    fun tablet(theme: DSTheme) = DSSongThumbnailStyle(
        imageSize = 80.dp,
        progressRingStrokeWidth = 6.dp,
        completedIconStyle = theme.completedIconS.copy(size = 40.dp),
        levelIndicatorSize = 18.dp,
        badgeOffset = 20.dp,
        textStyle = theme.typography.labelXS,
        textWidth = 100.dp,
        imageTextGap = theme.spacing.s8,
        colors = colors(theme),
    )

    /**
     * Delegates to tablet, so any change to tablet also applies here.
     */
    fun tabletLarge(theme: DSTheme): DSSongThumbnailStyle = tablet(theme)
}
