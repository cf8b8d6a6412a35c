/*
 * Defines a clip outline for the song card details area: a rectangle whose top edge is one upward
 * quadratic curve. The two top corners sit bumpSize below the top of the bounds, and the curve
 * rises between them. Compose calls createOutline with the laid-out size. The preview clips a
 * magenta box to this shape over a cyan square, so the cyan shows in the corners the curve leaves
 * uncovered.
 */
package com.dralanex.home.view.songs.component.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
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

internal class SongCardDetailsShape(
    private val bumpSize: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        // bumpSize is a Dp, so it is converted to pixels with the supplied density; at density 2,
        // a 5dp bump becomes 10px.
        val bumpPx = with(density) { bumpSize.toPx() }
        val width = size.width
        val height = size.height

        // Top edge bulges upward in a curve; the rest is a plain rectangle.
        with(path) {
            moveTo(x = 0f, y = bumpPx)
            // The control point lies bumpPx above the bounds, but a quadratic curve only gets
            // halfway there: at the midpoint y = 0.25·bump + 0.5·(−bump) + 0.25·bump = 0, so the
            // crest just touches the top edge.
            quadraticBezierTo(
                x1 = width / 2,
                y1 = -bumpPx,
                x2 = width,
                y2 = bumpPx,
            )
            lineTo(x = width, y = height)
            lineTo(x = 0f, y = height)
            close()
        }

        return Outline.Generic(path)
    }
}

@Preview
@Composable
private fun SongCardDetailsShapePreview() {
    Box(
        modifier =
            Modifier
                .size(64.dp)
                .background(Color.Cyan),
    ) {
        Box(
            modifier =
                Modifier
                    .clip(SongCardDetailsShape(bumpSize = 5.dp))
                    .matchParentSize()
                    .background(Color.Magenta),
        )
    }
}
