/*
 * Defines a tab bar outline: a rectangle whose right edge is a curved bump. Its two parameters set
 * the bump's depth and its curvature. The preview uses the same shape for both shadow and clip, so
 * the shadow follows the curve.
 */
package com.dralanex.home.view.tabBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * bumpSize sets how far left of the right edge the straight top and bottom stop. yControlFactor
 * places the curve's control points vertically.
 */
class TabBarShape(
    val bumpSize: Dp,
    val yControlFactor: Float
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply {
            // The path works in pixels, so the Dp bump size is converted with the current density.
            val bumpSizePx = with(density) { bumpSize.toPx() }
            val width = size.width
            val height = size.height

            moveTo(0f, 0f) // start from top-left
            // The cubic curve runs from (width - bump, 0) to (width - bump, height). Its control
            // points sit at x = width, y = height*f and y = height*(1-f). With f = 0.3 and a
            // height of 200, they fall at y = 60 and y = 140. The curve's widest point is
            // bump*0.75 right of the endpoints. For a 4dp bump, it stops 1dp short of the full
            // width.
            lineTo(width - bumpSizePx, 0f) // go right, stop before bump

            // bump on right side
            cubicTo(
                width, height - (height * (1 - yControlFactor)),
                width, height * (1 - yControlFactor),
                width - bumpSizePx, height
            )

            lineTo(0f, height) // straight bottom
            close() // left edge completes the rectangle
        }
        return Outline.Generic(path)
    }
}

@Preview
@Composable
private fun TabBarShapePreview() {
    Box(modifier = Modifier.background(Color.White)) {
        // The 4dp end padding keeps the 4dp shadow from being cut off at the bump.
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .shadow(4.dp, TabBarShape(4.dp, 0.3f))
                .size(30.dp, 200.dp)
                .clip(TabBarShape(4.dp, 0.3f))
                .background(Color.White)
        )
    }
}
