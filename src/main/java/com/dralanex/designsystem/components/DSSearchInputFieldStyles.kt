/*
 * Builds the two size presets of the search field style from a theme. Both presets take colors,
 * borders, horizontal padding, icon-to-text spacing and corner radius from the theme, and differ
 * only in typography, height and icon sizes. The active state uses the input-field background with
 * a secondary60 border, while the inactive state is transparent with a secondary40 border. Each
 * call builds a fresh style from the theme it is given.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Default style tokens for [DSSearchInputField].
 */
object DSSearchInputFieldStyles {

    /**
     * Medium preset: 36 dp tall with labelXS text for both placeholder and query.
     */
    fun medium(theme: DSTheme): DSSearchInputFieldStyle {
        // One width shared by both borders, so switching state changes only the border color.
        val borderWidth = 1.dp
        // Feeds both iconSize and clearIconSize, so the two icons stay the same size.
        val iconSize = 20.dp

        return DSSearchInputFieldStyle(
            activeBackgroundColor = theme.colors.backgroundInputField,
            inactiveBackgroundColor = Color.Transparent,
            activeBorder = DSBorder(width = borderWidth, color = theme.colors.secondary60),
            inactiveBorder = DSBorder(width = borderWidth, color = theme.colors.secondary40),
            placeholderColor = theme.colors.secondary60,
            queryColor = theme.colors.secondary100,
            iconColor = theme.colors.secondary60,
            cursorColor = theme.colors.secondary100,
            placeholderStyle = theme.typography.labelXS,
            queryStyle = theme.typography.labelXS,
            height = 36.dp,
            horizontalPadding = theme.spacing.s12,
            iconSize = iconSize,
            clearIconSize = iconSize,
            iconToTextSpacing = theme.spacing.s8,
            cornerRadius = theme.radius.inputField
        )
    }

    /**
     * Large preset: 44 dp tall with labelM text; here the leading icon (28 dp) is larger than the
     * clear icon (20 dp).
     */
    fun large(theme: DSTheme): DSSearchInputFieldStyle =
        DSSearchInputFieldStyle(
            activeBackgroundColor = theme.colors.backgroundInputField,
            inactiveBackgroundColor = Color.Transparent,
            activeBorder = DSBorder(width = 1.dp, color = theme.colors.secondary60),
            inactiveBorder = DSBorder(width = 1.dp, color = theme.colors.secondary40),
            placeholderColor = theme.colors.secondary60,
            queryColor = theme.colors.secondary100,
            iconColor = theme.colors.secondary60,
            cursorColor = theme.colors.secondary100,
            placeholderStyle = theme.typography.labelM,
            queryStyle = theme.typography.labelM,
            height = 44.dp,
            horizontalPadding = theme.spacing.s12,
            iconSize = 28.dp,
            clearIconSize = 20.dp,
            iconToTextSpacing = theme.spacing.s8,
            cornerRadius = theme.radius.inputField
        )
}
