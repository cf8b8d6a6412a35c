/*
 * Clips a rectangle so that one of its sides becomes a quadratic curve, which either bulges out to
 * that side or dips into the shape. createOutline builds the path in a local frame: one axis runs
 * along the chosen edge and the other measures depth toward it. point then maps each local
 * coordinate onto the real side named by edge. In both directions the curve's middle sits bumpSize
 * away from its ends. A preview draws every edge and direction pair.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DSBumpShape(
    val edge: DSBumpEdge,
    val direction: DSBumpDirection,
    val bumpSize: Dp,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val bumpSplitHeightPx = with(density) { bumpSize.toPx() }

        // Local frame: w is the length of the bumped edge and h is the depth from the opposite
        // edge to it, so the size's width and height swap for the side edges.
        val (w, h) = when (edge) {
            DSBumpEdge.TRAILING, DSBumpEdge.LEADING -> size.height to size.width
            DSBumpEdge.TOP, DSBumpEdge.BOTTOM -> size.width to size.height
        }

        val isOutward = direction == DSBumpDirection.OUTWARD
        val sideInset = if (isOutward) bumpSplitHeightPx else 0f
        // A quadratic curve's midpoint lies halfway between its endpoints' average and its control
        // point. Outward with h = 100 and bumpSize 20: the corners sit at 80 and the control at
        // 120, so the apex lands at 100, the edge itself. Inward: the corners sit at 100 and the
        // control at 60, so the apex lands at 80, a dip of 20.
        val cpY = if (isOutward) h + bumpSplitHeightPx else h - (2f * bumpSplitHeightPx)

        val path = Path().apply {
            // start top
            val topStart = point(h, w, 0f, 0f)
            moveTo(topStart.first, topStart.second)

            // go left till up
            val leftDown = point(h, w, 0f, h - sideInset)
            // Runs from depth 0 along one end of the shape, stopping sideInset short of the bumped
            // edge where the curve begins.
            lineTo(leftDown.first, leftDown.second)

            // curvature bottom split
            val bottomSplit = point(h, w, w / 2f, cpY)
            val bottomRight = point(h, w, w, h - sideInset)
            quadraticTo(
                bottomSplit.first, bottomSplit.second,
                bottomRight.first, bottomRight.second
            )

            // go back and up
            val right = point(h, w, w, 0f)
            // Returns to depth 0 at the far end, and close joins the path back along the opposite
            // edge.
            lineTo(right.first, right.second)

            close()
        }

        return Outline.Generic(path)
    }

    /**
     * The y parameter is the along-edge coordinate and x is the depth, and the result is a screen
     * (x, y). TRAILING puts depth on x, so the bump is on the right. LEADING mirrors both axes
     * onto the left. TOP flips depth upward. BOTTOM mirrors along the edge with depth downward.
     */
    private fun point(height: Float, width: Float, y: Float, x: Float): Pair<Float, Float> = when (edge) {
        DSBumpEdge.TRAILING -> Pair(x, y)
        DSBumpEdge.LEADING -> Pair(height - x, width - y)
        DSBumpEdge.TOP -> Pair(y, height - x)
        DSBumpEdge.BOTTOM -> Pair(width - y, x)
    }
}

/**
 * With bumpSize equal to the 80dp box, the outward corners start at the opposite edge and the
 * inward dip just touches that edge.
 */
@PreviewLightDark
@Composable
private fun DSBumpShapePreview() {
    val edges = listOf(
        DSBumpEdge.TOP,
        DSBumpEdge.BOTTOM,
        DSBumpEdge.LEADING,
        DSBumpEdge.TRAILING
    )
    val directions = listOf(DSBumpDirection.INWARD, DSBumpDirection.OUTWARD)

    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        directions.forEach { direction ->
            Column(verticalArrangement = Arrangement.SpaceEvenly) {
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    edges.forEach { edge ->
                        Column(
                            verticalArrangement = Arrangement.SpaceEvenly,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(80.dp)
                                    .clip(
                                        DSBumpShape(
                                            edge = edge,
                                            direction = direction,
                                            bumpSize = 80.dp,
                                        )
                                    )
                                    .background(Color.Blue)
                            )
                        }
                    }
                }
            }
        }
    }
}
