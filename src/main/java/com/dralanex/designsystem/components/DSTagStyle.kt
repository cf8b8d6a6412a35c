/*
 * Holds the resolved colors, text style, paddings and corner radius that DSTag reads to draw one
 * tag variant.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSTagStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val textStyle: DSTextStyle,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val cornerRadius: Dp,
)
