/*
 * Builds badge card styles from a theme. Each function reads radius, spacing, color, effect and
 * typography tokens from the given DSTheme and combines them with fixed dp sizes. The two presets
 * share layout, border and elevation, and differ only in background color and title color.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSBadgeCardStyles {

    /**
     * Creates a new style on every call, so the result follows whichever theme is passed. The
     * fixed 136 dp image sits inside a fixed 240 dp height, and the paddings, spacings and text
     * share the remaining space.
     */
    fun rewardedMedium(theme: DSTheme): DSBadgeCardStyle {
        return DSBadgeCardStyle(
            minWidth = 180.dp,
            maxWidth = 240.dp,
            height = 240.dp,
            cornerRadius = theme.radius.cardSurface,
            horizontalPadding = theme.spacing.s8,
            verticalPadding = theme.spacing.s16,
            imageHeight = 136.dp,
            imageTitleSpacing = theme.spacing.s16,
            titleSubtitleSpacing = theme.spacing.s4,
            backgroundColor = theme.colors.backgroundSurfaceCard,
            borderColor = theme.colors.borderSurfaceCard,
            borderWidth = theme.effects.cardSurfaceBorderWidth,
            elevation = theme.effects.elevationCardSurface2,
            titleColor = theme.colors.textSecondary,
            titleStyle = theme.typography.titleXS,
            subtitleColor = theme.colors.textTertiary,
            subtitleStyle = theme.typography.bodyXS,
        )
    }

    /**
     * Uses the same layout as rewardedMedium. The blocked card background and a tertiary title
     * color, which matches the subtitle, mark the locked state.
     */
    fun lockedMedium(theme: DSTheme): DSBadgeCardStyle {
        return DSBadgeCardStyle(
            minWidth = 180.dp,
            maxWidth = 240.dp,
            height = 240.dp,
            cornerRadius = theme.radius.cardSurface,
            horizontalPadding = theme.spacing.s8,
            verticalPadding = theme.spacing.s16,
            imageHeight = 136.dp,
            imageTitleSpacing = theme.spacing.s16,
            titleSubtitleSpacing = theme.spacing.s4,
            backgroundColor = theme.colors.backgroundSurfaceCardBlocked,
            borderColor = theme.colors.borderSurfaceCard,
            borderWidth = theme.effects.cardSurfaceBorderWidth,
            elevation = theme.effects.elevationCardSurface2,
            titleColor = theme.colors.textTertiary,
            titleStyle = theme.typography.titleXS,
            subtitleColor = theme.colors.textTertiary,
            subtitleStyle = theme.typography.bodyXS,
        )
    }
}
