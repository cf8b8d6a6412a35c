/*
 * Builds a Compose Shape that clips content to a rectangle whose top edge is an upward arc.
 * createOutline runs for each size and density. It converts the bump to pixels, then traces one
 * closed path: an arc across the top, down the right side, along the bottom and back up the left
 * side.
 */
package com.dralanex.home.view.lessonList

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Example: with bumpSize 8 dp at density 2, the arc ends sit 16 px below the top. The control
 * point is at -16, so the curve's midpoint is at 0.25·16 + 0.5·(-16) + 0.25·16 = 0, which means
 * the arc just touches the top edge.
 */
class LessonMaskShape(private val bumpSize: Dp) : Shape {

    // Method overridden from Shape class to create a custom outline
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Create a new Path object to define the shape
        val path = Path()

        // Convert the bump size to pixels
        val bumpSize = with(density) {
            // Here bumpSize is still the Dp property, because a local is not in scope inside its
            // own initializer. From the next line on, the name means pixels.
            bumpSize.toPx()
        }

        val width = size.width
        val height = size.height

        // Start on the left edge, bumpSize below the top
        path.moveTo(0f, bumpSize)

        // Draw a quadratic Bezier curve to (width, bumpSize)
        // Control point is at (width / 2, -bumpSize), which bends the curve
        path.quadraticBezierTo(width / 2, -bumpSize, width, bumpSize)

        // Draw a line from (width, bumpSize) to the bottom-right corner of the canvas
        path.lineTo(width, height)

        // Draw a line from the bottom-right corner to the bottom-left corner of the canvas
        path.lineTo(0f, height)

        // Close the path (this automatically draws a line back to the starting point)
        path.close()

        // Return the custom shape as an outline
        return Outline.Generic(path)
    }
}
