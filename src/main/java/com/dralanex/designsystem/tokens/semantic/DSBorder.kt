/*
 * Bundles a border's width and color with a slackPx value defaulting to 1.5.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSBorder(
    val width: Dp,
    val color: Color,
    val slackPx: Float = 1.5f,
)
