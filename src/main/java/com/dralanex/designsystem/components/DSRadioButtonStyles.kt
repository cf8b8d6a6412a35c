/*
 * Builds radio button styles from a theme; both sizes share the select-control and disabled colors
 * and keep every other field at its default.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Style registry for radio buttons.
 */
object DSRadioButtonStyles {

    /**
     * Identical to large except for the 20.dp size.
     */
    fun medium(theme: DSTheme): DSRadioButtonStyle {
        return DSRadioButtonStyle(
            color = theme.colors.backgroundSelectControls,
            disabledColor = theme.colors.disabledDark80,
            size = 20.dp
        )
    }

    /**
     * The 28.dp size is the only field that differs from medium.
     */
    fun large(theme: DSTheme): DSRadioButtonStyle {
        return DSRadioButtonStyle(
            color = theme.colors.backgroundSelectControls,
            disabledColor = theme.colors.disabledDark80,
            size = 28.dp
        )
    }
}
