/*
 * Describes a song thumbnail's sizes, text style and colors, and computes its total width from
 * them.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.max
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * With the mobile values, a thumbnail with a title is max(60, 76) + 8 = 84 dp wide; without a
 * title it is 60 + 8 = 68 dp.
 */
data class DSSongThumbnailStyle(
    val imageSize: Dp,
    val progressRingStrokeWidth: Dp,
    val completedIconStyle: DSCompletedIconStyle,
    val levelIndicatorSize: Dp,
    val badgeOffset: Dp,
    val textStyle: DSTextStyle,
    val textWidth: Dp,
    val imageTextGap: Dp,
    val colors: DSSongThumbnailColors,
) {
    // The title only widens the thumbnail when it is shown.
    fun width(hasTitle: Boolean): Dp =
        (if (hasTitle) max(imageSize, textWidth) else imageSize) + badgeOffset
}
