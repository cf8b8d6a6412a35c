package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Styling tokens for [DSSearchInputField].
 */
data class DSSearchInputFieldStyle(
    val activeBackgroundColor: Color,
    val inactiveBackgroundColor: Color,
    val activeBorder: DSBorder,
    val inactiveBorder: DSBorder,
    val placeholderColor: Color,
    val queryColor: Color,
    val iconColor: Color,
    val cursorColor: Color,
    val placeholderStyle: DSTextStyle,
    val queryStyle: DSTextStyle,
    val height: Dp,
    val horizontalPadding: Dp,
    val iconSize: Dp,
    val clearIconSize: Dp,
    val iconToTextSpacing: Dp,
    val cornerRadius: Dp
)
