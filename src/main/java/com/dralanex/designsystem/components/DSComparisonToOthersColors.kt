/*
 * Holds the six colors a comparison-to-others card draws with, one per element.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSComparisonToOthersColors(
    val background: Color,
    val title: Color,
    val statValue: Color,
    val statUnit: Color,
    val caption: Color,
    val divider: Color
)
