/*
 * Builds the select-button style bundles from a theme's semantic tokens. The medium recipe takes
 * colors, typography, spacing, effects and radius from the theme. The large recipe copies the
 * medium result and overrides only the text styles, minimum height and padding.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Recetas de estilo para el botón de selección.
 *
 * Transforma los tokens semánticos en un paquete de diseño concreto.
 */
object DSSelectButtonStyles {

    /**
     * Minimum height is the only literal value; every other field follows the theme passed in.
     */
    fun selectButtonMedium(theme: DSTheme) = DSSelectButtonStyle(
        backgroundColor = theme.colors.secondary0,
        pressedBackgroundColor = theme.colors.secondary5,
        borderColor = theme.colors.borderSelectButtonDefault,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        textColor = theme.colors.textSecondary,
        labelStyle = theme.typography.labelM,
        subtextStyle = theme.typography.bodyS,
        minHeight = 86.dp,
        padding = theme.spacing.s16,
        imageSpacing = theme.spacing.s16,
        textSpacing = theme.spacing.s4,
        shadowElevation = theme.effects.elevationCardSurface2,
        shape = RoundedCornerShape(theme.radius.buttonSelect)
    )

    /**
     * Colors, border, inner spacing, elevation and shape stay as in medium, so changing medium
     * also changes them here.
     */
    fun selectButtonLarge(theme: DSTheme) = selectButtonMedium(theme).copy(
        labelStyle = theme.typography.labelXL,
        subtextStyle = theme.typography.bodyL,
        minHeight = 90.dp,
        padding = theme.spacing.s24
    )
}
