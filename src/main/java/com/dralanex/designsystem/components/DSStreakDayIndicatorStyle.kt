/*
 * Holds the width, height and color of one streak day indicator.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSStreakDayIndicatorStyle(
    val width: Dp,
    val height: Dp,
    val color: Color,
)
