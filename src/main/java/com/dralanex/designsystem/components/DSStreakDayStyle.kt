package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Computed style for a single DSStreakDay node instance.
 * Produced by the [DSStreakDayStyleProvider].
 */
data class DSStreakDayStyle(
    val circleSize: Dp,
    val flameIconSize: Dp,
    val currentDayIndicator: DSStreakDayIndicatorStyle,
    val currentDayIndicatorSpacing: Dp,
    val inactiveCircleBackground: Color,
    val currentDayInactiveCircleBackground: Color,
    val activeCircleBackground: Color,
    val frozenCircleBackground: Color,
    val inactiveNumberColor: Color,
    val radius: Dp,
    val numberTextStyle: DSTextStyle,
)
