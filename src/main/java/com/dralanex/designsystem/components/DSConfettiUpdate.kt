/*
 * Per-frame callback that writes a particle's state at a given progress into a reusable frame.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.geometry.Size

fun interface DSConfettiUpdate<P> {
  operator fun invoke(
    particle: P,
    size: Size,
    progress: Float,
    frame: DSConfettiFrame,
  )
}
