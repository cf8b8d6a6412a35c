/*
 * Builds checkbox style presets from a theme; both sizes share the same colors, use disabledDark60
 * for both disabled background and border, and take spacing s2 as padding on both axes.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSCheckboxStyles {
    /**
     * Medium sets a 20 by 20 dp minimum with a 20 dp icon frame, so the frame fills the minimum
     * box.
     */
    fun checkboxMedium(theme: DSTheme): DSCheckboxStyle {
        return DSCheckboxStyle(
            backgroundColor = theme.colors.backgroundSelectControls,
            borderColor = theme.colors.borderSelectButtonSelected,
            disabledBackgroundColor = theme.colors.disabledDark60,
            disabledBorderColor = theme.colors.disabledDark60,
            minHeight = 20.dp,
            minWidth = 20.dp,
            horizontalPadding = theme.spacing.s2,
            verticalPadding = theme.spacing.s2,
            iconFrameSize = 20.dp
        )
    }

    /**
     * Large sets a 28 by 28 dp minimum but a 27 dp icon frame, one dp smaller than the box; colors
     * and padding match medium.
     */
    fun checkboxLarge(theme: DSTheme): DSCheckboxStyle {
        return DSCheckboxStyle(
            backgroundColor = theme.colors.backgroundSelectControls,
            borderColor = theme.colors.borderSelectButtonSelected,
            disabledBackgroundColor = theme.colors.disabledDark60,
            disabledBorderColor = theme.colors.disabledDark60,
            minHeight = 28.dp,
            minWidth = 28.dp,
            horizontalPadding = theme.spacing.s2,
            verticalPadding = theme.spacing.s2,
            iconFrameSize = 27.dp
        )
    }
}
