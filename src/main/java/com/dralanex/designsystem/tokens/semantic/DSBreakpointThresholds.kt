/*
 * Fixed dp cut-offs for screen classes; DSHeightBreakpoint.classify reads only the two height
 * minimums.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DSBreakpointThresholds {
    val tabletPortraitWidthMin: Dp = 744.dp
    val tabletLandscapeWidthMin: Dp = 1024.dp
    val tabletLargeLandscapeWidthMin: Dp = 1366.dp
    /**
     * Both the portrait and the landscape tablet checks compare against this value.
     */
    val tabletHeightMin: Dp = 744.dp
    val tabletLargeHeightMin: Dp = 1024.dp
}
