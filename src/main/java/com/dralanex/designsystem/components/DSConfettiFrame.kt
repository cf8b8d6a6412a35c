/*
 * Mutable holder for one particle's drawn position, size, rotation, color, alpha and shape, filled
 * in by an update function.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

class DSConfettiFrame {
  var x: Float = 0F
  var y: Float = 0F
  var size: Float = 0F
  var rotationDegrees: Float = 0F
  var color: Color = Color.Transparent
  var alpha: Float = 1F
  var shape: DSConfettiShape = DSConfettiShape.SQUARE
}
