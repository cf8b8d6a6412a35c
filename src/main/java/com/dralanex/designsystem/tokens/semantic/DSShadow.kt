package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Semantic shadow token — color, offset, blur and spread.
 */
data class DSShadow(
    val color: Color,
    val offsetX: Dp = 0.dp,
    val offsetY: Dp,
    val blurRadius: Dp,
    val spreadRadius: Dp = 0.dp,
)
