/*
 * Holds the circle's tint and diameter and derives the check mark's box from the diameter: 26dp
 * gives about 12.9dp wide by 10.6dp tall.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSCompletedIconStyle(
    val tintColor: Color,
    val size: Dp,
) {
    val checkWidth: Dp get() = size * CHECK_WIDTH_RATIO

    val checkHeight: Dp get() = checkWidth / CHECK_ASPECT_RATIO

    companion object {
        const val CHECK_WIDTH_RATIO = 0.49615383f
        const val CHECK_ASPECT_RATIO = 1.2142857f // 85/70
    }
}
