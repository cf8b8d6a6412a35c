/*
 * Bundles a level tag's text style, text colors, indicator size, spacing, and an indicator color
 * for each level plus a disabled indicator color.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSLevelTagStyle(
    val textStyle: DSTextStyle,
    val textColor: Color,
    val disabledTextColor: Color,
    val indicatorSize: Dp,
    val spacing: Dp,
    val beginnerColor: Color,
    val intermediateColor: Color,
    val advancedColor: Color,
    val disabledIndicatorColor: Color,
)
