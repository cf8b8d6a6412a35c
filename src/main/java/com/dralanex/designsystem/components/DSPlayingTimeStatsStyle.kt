/*
 * Bundles the spacing, corner radius, text styles, elevation and colors for a playing-time stats
 * card. DSPlayingTimeStatsStyles builds each instance, and the elevation and colors it sets come
 * from the theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSPlayingTimeStatsStyle(
    val paddingHorizontal: Dp,
    val paddingVertical: Dp,
    val horizontalGap: Dp,
    val verticalGap: Dp,
    val cornerRadius: Dp,
    val periodStyle: DSTextStyle,
    val valueStyle: DSTextStyle,
    val unitStyle: DSTextStyle,
    val headlineStyle: DSTextStyle,
    val subtextStyle: DSTextStyle,
    val elevation: DSElevation,
    val colors: DSPlayingTimeStatsColors,
)
