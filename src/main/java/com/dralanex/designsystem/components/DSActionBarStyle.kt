/*
 * Holds an action bar's paddings, button spacing, layout direction, three button styles and
 * footnote text settings as one immutable value, built from DSTheme tokens by DSActionBarStyles.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSActionBarStyle(
    val horizontalPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val buttonSpacing: Dp,
    val footnoteSpacing: Dp,
    val layoutType: LayoutType,
    val primaryButtonStyle: DSButtonStyle,
    val secondaryButtonStyle: DSButtonStyle,
    val textButtonStyle: DSButtonStyle,
    val footnoteStyle: FootnoteStyle
) {

    /**
     * m sets Vertical and l sets Horizontal; these are the only two options.
     */
    enum class LayoutType { Vertical, Horizontal }

    data class FootnoteStyle(
        val textStyle: DSTextStyle,
        val textColor: Color
    )
}
