/*
 * Produces back-button styles in three sizes that differ only in icon size, icon spacing,
 * horizontal padding and label typography. Each public function forwards those values to one
 * private builder, which fixes the shared colours, the transparent borderless look and the corner
 * radius from the theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSBackButtonStyles {

    /**
     * An 18dp icon with s8 spacing and padding and labelXS text, the smallest of the three sizes.
     */
    fun backSmall(theme: DSTheme): DSButtonStyle {
        return backStyle(
            theme = theme,
            iconSize = 18.dp,
            iconSpacing = theme.spacing.s8,
            padding = theme.spacing.s8,
            textStyle = theme.typography.labelXS
        )
    }

    /**
     * Keeps the same s8 spacing and padding as backSmall; only the icon grows to 24dp and the
     * label to labelS.
     */
    fun backMedium(theme: DSTheme): DSButtonStyle {
        return backStyle(
            theme = theme,
            iconSize = 24.dp,
            iconSpacing = theme.spacing.s8,
            padding = theme.spacing.s8,
            textStyle = theme.typography.labelS
        )
    }

    /**
     * Raises spacing and padding to s12 alongside a 32dp icon and labelM text.
     */
    fun backLarge(theme: DSTheme): DSButtonStyle {
        return backStyle(
            theme = theme,
            iconSize = 32.dp,
            iconSpacing = theme.spacing.s12,
            padding = theme.spacing.s12,
            textStyle = theme.typography.labelM
        )
    }

    /**
     * Takes only the size-dependent values. Borders are null in both enabled and disabled states,
     * shadowElevation is 0dp and hasPressedShadow is false, and disabled content uses
     * disabledDark80.
     */
    private fun backStyle(
        theme: DSTheme,
        iconSize: Dp,
        iconSpacing: Dp,
        padding: Dp,
        textStyle: DSTextStyle
    ): DSButtonStyle {
        // All backgrounds are Transparent, so pressing changes no fill. The ripple is
        // textPrimary at 24% alpha, so it follows the foreground colour. Vertical padding is zero;
        // only start and end take the size's padding.
        return DSButtonStyle(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
            pressedBackgroundColor = Color.Transparent,
            contentColor = theme.colors.textPrimary,
            disabledContentColor = theme.colors.disabledDark80,

            borderColor = null,
            disabledBorderColor = null,

            rippleColor = theme.colors.textPrimary.copy(alpha = 0.24f),

            minHeight = 0.dp,
            verticalPadding = 0.dp,
            horizontalPadding = padding,

            iconSpacing = iconSpacing,
            iconSize = iconSize,
            textStyle = textStyle,
            shadowElevation = 0.dp,

            hasPressedShadow = false,
            cornerRadius = theme.radius.buttonCTA
        )
    }
}
