/*
 * Builds level tag styles from a theme's typography, color and spacing tokens. The two sizes share
 * every color and the spacing token, and differ only in text style and indicator size.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSLevelTagStyles {
    /**
     * Smaller variant: label2XS text with an 8 dp indicator.
     */
    fun medium(theme: DSTheme): DSLevelTagStyle =
        DSLevelTagStyle(
            textStyle = theme.typography.label2XS,
            textColor = theme.colors.textQuaternary,
            disabledTextColor = theme.colors.disabledDark80,
            indicatorSize = 8.dp,
            spacing = theme.spacing.s4,
            beginnerColor = theme.colors.backgroundSurfaceLevelBeginner,
            intermediateColor = theme.colors.backgroundSurfaceLevelIntermediate,
            advancedColor = theme.colors.backgroundSurfaceLevelAdvanced,
            disabledIndicatorColor = theme.colors.disabledLight,
        )

    /**
     * Larger variant: labelXS text with a 10 dp indicator; the indicator sizes are fixed dp
     * values, not theme tokens.
     */
    fun large(theme: DSTheme): DSLevelTagStyle =
        DSLevelTagStyle(
            textStyle = theme.typography.labelXS,
            textColor = theme.colors.textQuaternary,
            disabledTextColor = theme.colors.disabledDark80,
            indicatorSize = 10.dp,
            spacing = theme.spacing.s4,
            beginnerColor = theme.colors.backgroundSurfaceLevelBeginner,
            intermediateColor = theme.colors.backgroundSurfaceLevelIntermediate,
            advancedColor = theme.colors.backgroundSurfaceLevelAdvanced,
            disabledIndicatorColor = theme.colors.disabledLight,
        )
}
