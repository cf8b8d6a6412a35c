package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * **The resolved modal dialog** — the value consumers receive. [shape] and [backgroundColor] are
 * ready-to-apply `Shape` / `Color`; [scrimColor] is the scrim behind the dialog (black at 50 % by
 * default); [maxWidth] caps the dialog content width (512 dp by default).
 */
data class DSModalDialogStyle(
  val shape: Shape,
  val backgroundColor: Color,
  val scrimColor: Color = Color.Black.copy(alpha = 0.5f),
  val maxWidth: Dp = 512.dp,
)
