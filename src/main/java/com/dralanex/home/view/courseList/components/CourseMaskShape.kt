/*
 * Clips content to a rectangle whose right edge bulges outward in a single quadratic curve, with a
 * preview that applies it to a 64dp square. The outline uses only the size and density, and
 * ignores layout direction, so the bump stays on the right in both directions.
 */
package com.dralanex.home.view.courseList.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal class CourseMaskShape(private val bumpSize: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        val bumpWidth = with(density) { bumpSize.toPx() }

        val rectWidth = size.width - bumpWidth
        val rectHeight = size.height

        path.moveTo(0f, 0f)
        path.lineTo(rectWidth, 0f)

        // The straight edges stop one bump width short of the right side. The control point sits
        // two bump widths beyond them, so the curve's peak at t=0.5 reaches rectWidth + bumpWidth,
        // exactly size.width. With 64dp and a 12dp bump, the straight edges end at 52, the control
        // point is at 76 and the peak is at 64.
        path.quadraticBezierTo(
            x1 = rectWidth + (bumpWidth * 2), // control point x
            y1 = rectHeight / 2f, // control point y
            x2 = rectWidth, // end x
            y2 = rectHeight, // end y
        )

        path.lineTo(0f, rectHeight)
        path.close()

        return Outline.Generic(path)
    }
}

@Preview
@Composable
private fun CourseMaskShapePreview() {
    // propagateMinConstraints makes the inner Box fill the whole 64dp, because it has no size or
    // content of its own.
    Box(
        modifier = Modifier.background(Color.White).size(64.dp),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true,
    ) {
        Box(
            modifier =
                Modifier
                    .clip(CourseMaskShape(bumpSize = 12.dp))
                    .background(Color.DarkGray),
            contentAlignment = Alignment.TopStart,
        ) {
        }
    }
}
