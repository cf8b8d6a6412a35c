/*
 * Text style and colors for a link in its default, pressed and disabled states.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSLinkStyle(
    val color: Color,
    val pressedColor: Color,
    val disabledColor: Color,
    val textStyle: DSTextStyle,
)
