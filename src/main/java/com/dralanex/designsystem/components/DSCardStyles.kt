/*
 * Builds card style presets from a theme: each preset fixes its own width in dp and takes padding,
 * colors, border width, elevation and radius from theme tokens.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSCardStyles {
    /**
     * 220 dp wide with spacing s16 as padding; every other field matches large.
     */
    fun medium(theme: DSTheme): DSCardStyle = DSCardStyle(
        width = 220.dp,
        contentPadding = theme.spacing.s16,
        backgroundColor = theme.colors.backgroundSurfaceCard,
        borderColor = theme.colors.borderSurfaceCard,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface2,
        cornerRadius = theme.radius.cardSurface
    )

    /**
     * Differs from medium only in width, 260 dp instead of 220, and padding, s24 instead of s16.
     */
    fun large(theme: DSTheme): DSCardStyle = DSCardStyle(
        width = 260.dp,
        contentPadding = theme.spacing.s24,
        backgroundColor = theme.colors.backgroundSurfaceCard,
        borderColor = theme.colors.borderSurfaceCard,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface2,
        cornerRadius = theme.radius.cardSurface
    )

    /**
     * Callers asking for the default get the medium preset.
     */
    fun default(theme: DSTheme): DSCardStyle = medium(theme)
}
