/*
 * Builds course card styles for three screen classes from one DSTheme. The factories share corner
 * radius, border, elevations and colors, and differ in size, padding, text, progress bar, button
 * and completion icon. Each call constructs new objects, including a new colors instance.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSCourseCardStyles {
    /**
     * Compact variant: 362×152 dp, with the smaller s16 padding and s12 gap, titleM, a small
     * button 32 dp high and the M completion icon.
     */
    fun mobile(theme: DSTheme) = DSCourseCardStyle(
        size = DpSize(width = 362.dp, height = 152.dp),
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageBumpSize = 6.dp,
        contentPadding = theme.spacing.s16,
        contentGap = theme.spacing.s12,
        titleStyle = theme.typography.titleM,
        progressBarHeight = 6.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primarySmall,
        buttonHeight = 32.dp,
        completedIconStyle = theme.completedIconM,
        colors = courseCardColors(theme),
    )

    /**
     * Compared with mobile, the card grows to 480×180 dp and steps up to s24 padding, titleL, a 56
     * dp medium button and the XL icon, while the progress bar stays 6 dp.
     */
    fun tablet(theme: DSTheme) = DSCourseCardStyle(
        size = DpSize(width = 480.dp, height = 180.dp),
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageBumpSize = 9.dp,
        contentPadding = theme.spacing.s24,
        contentGap = theme.spacing.s16,
        titleStyle = theme.typography.titleL,
        progressBarHeight = 6.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primaryMedium,
        buttonHeight = 56.dp,
        completedIconStyle = theme.completedIconXL,
        colors = courseCardColors(theme),
    )

    /**
     * Keeps tablet's spacing, title and icon, but enlarges the card to 560×240 dp, the image bump
     * to 13 dp, the progress bar to 8 dp and the large button to 72 dp.
     */
    fun tabletLarge(theme: DSTheme) = DSCourseCardStyle(
        size = DpSize(width = 560.dp, height = 240.dp),
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageBumpSize = 13.dp,
        contentPadding = theme.spacing.s24,
        contentGap = theme.spacing.s16,
        titleStyle = theme.typography.titleL,
        progressBarHeight = 8.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primaryLarge,
        buttonHeight = 72.dp,
        completedIconStyle = theme.completedIconXL,
        colors = courseCardColors(theme),
    )

    /**
     * All three factories share this, so colors never vary with screen size; among the colors,
     * only the card background has a pressed variant.
     */
    private fun courseCardColors(theme: DSTheme) = DSCourseCardColors(
        cardBackground = theme.colors.backgroundSurfaceCard,
        cardBackgroundPressed = theme.colors.backgroundSurfaceCardPressed,
        cardBorder = theme.colors.borderSurfaceCard,
        titleColor = theme.colors.textPrimary,
        progressTrack = theme.colors.feedbackProgressBg,
        progressFill = theme.colors.feedbackProgressCompletion,
        iconColor = theme.colors.feedbackSuccess100,
    )
}
