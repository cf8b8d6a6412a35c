/*
 * Holds the bottom sheet shape, background and scrim color; the scrim defaults to half-opaque
 * black.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class DSBottomSheetStyle(
    val shape: Shape,
    val backgroundColor: Color,
    val scrimColor: Color = Color.Black.copy(alpha = 0.5f),
)
