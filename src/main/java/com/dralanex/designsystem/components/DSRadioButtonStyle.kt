/*
 * Holds a radio button's colors and sizes; only the colors and size must be given, and the rest
 * have defaults.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DSRadioButtonStyle(
    val color: Color,
    val disabledColor: Color,
    val size: Dp,
    val strokeWidth: Dp = 2.dp,
    val touchPadding: Dp = 4.dp,
    val innerCircleRatio: Float = 0.5f
)
