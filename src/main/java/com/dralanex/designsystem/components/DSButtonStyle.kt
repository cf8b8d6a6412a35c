/*
 * Holds the visual values one button needs: colors for the normal, disabled and pressed states,
 * sizes and spacing in Dp, text style, shadow and corner radius.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * The pressed colors default to null and animatesEnabledChange to false, so callers may leave them
 * out.
 */
data class DSButtonStyle(
    val backgroundColor: Color,
    val disabledBackgroundColor: Color,
    val contentColor: Color,
    val disabledContentColor: Color,
    val borderColor: Color?,
    val disabledBorderColor: Color?,
    val pressedBackgroundColor: Color? = null,
    val pressedBorderColor: Color? = null,
    val rippleColor: Color,
    val minHeight: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconSpacing: Dp,
    val iconSize: Dp,
    val textStyle: DSTextStyle,
    val shadowElevation: Dp,
    val hasPressedShadow: Boolean,
    val cornerRadius: Dp,
    val animatesEnabledChange: Boolean = false,
)
