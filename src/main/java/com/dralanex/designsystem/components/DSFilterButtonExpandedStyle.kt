/*
 * Describes an expanded filter button with one colour set and no selected variants; its width is
 * given exactly, while its height is only a minimum.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSFilterButtonExpandedStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val textStyle: DSTextStyle,
    val width: Dp,
    val minHeight: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val cornerRadius: Dp,
)
