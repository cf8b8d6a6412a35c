/*
 * Defines a Compose shape: a rectangle whose top edge is a quadratic curve rising toward the
 * middle, converted from a dp height to pixels each time an outline is made.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

// Rectangle whose top edge bulges upward as a quadratic arch.
internal class DSSongCardContentShape(private val archHeight: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val archHeightPx = with(density) { archHeight.toPx() }
        val w = size.width
        val h = size.height

        path.moveTo(0f, archHeightPx)
        // The control point at -archHeightPx puts the curve's peak at y = 0. For example, with
        // archHeightPx 12 the ends sit at y = 12, and the midpoint is 0.25·12 + 0.5·(−12) +
        // 0.25·12 = 0.
        path.quadraticTo(
            w / 2,
            -archHeightPx,
            w,
            archHeightPx
        )

        path.lineTo(w, h)
        path.lineTo(0f, h)
        path.close()

        return Outline.Generic(path)
    }
}
