package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Design-system loading indicator style.
 * Captures the visual parameters needed by the indicator composable.
 */
data class DSLoadingIndicatorStyle(
    val size: Dp,
    val strokeWidth: Dp,
    val tint: Color,
)
