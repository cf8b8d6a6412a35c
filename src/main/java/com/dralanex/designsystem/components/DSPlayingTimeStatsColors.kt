/*
 * Holds the seven colors of one playing-time stats card; DSPlayingTimeStatsStyles fills them from
 * a theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSPlayingTimeStatsColors(
    val background: Color,
    val periodLabel: Color,
    val value: Color,
    val unit: Color,
    val headline: Color,
    val subtext: Color,
    val divider: Color,
)
