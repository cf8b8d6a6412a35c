package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Styling tokens for [DSSelectButtonCompact].
 */
data class DSSelectButtonCompactStyle(
    val backgroundColor: Color,
    val borderColor: Color,
    val selectedBorderColor: Color,
    val minHeight: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val textStyle: DSTextStyle,
    val iconSize: Dp,
    val spacing: Dp,
    val rippleColor: Color
)
