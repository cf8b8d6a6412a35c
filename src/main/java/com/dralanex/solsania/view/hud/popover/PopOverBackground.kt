/*
 * Provides two Compose modifiers that draw a filled, shadowed pop-over shape behind a composable:
 * either a plain rounded rectangle, or a rounded body with a downward tail whose tip is rounded.
 * Each modifier builds a Compose Path inside drawBehind and hands it to drawPopOverPath. That
 * function draws the path on the Android canvas with a Paint that carries a shadow layer. The
 * shadow is black at 16% alpha, blurred by 20dp and shifted 10dp down.
 */
package com.dralanex.solsania.view.hud.popover

import android.graphics.Paint
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min
import kotlin.math.sqrt

private val ShadowColor = Color.Black.copy(alpha = 0.16f)

private val ShadowRadius = 20.dp

private val ShadowOffsetY = 10.dp

fun Modifier.popOverWithTailBackground(
    fillColor: Color,
    cornerRadius: Dp,
    tailWidth: Dp,
    tailHeight: Dp,
    tailRightOffset: Dp,
    tailTipRadiusFraction: Float,
): Modifier = drawBehind {
    val cornerRadiusPx = cornerRadius.toPx()
    val tailWidthPx = tailWidth.toPx()
    val tailHeightPx = tailHeight.toPx()
    val tailRightOffsetPx = tailRightOffset.toPx()
    // The tail fills the bottom tailHeight of the drawn area, and the rounded body ends just above
    // it.
    val bodyBottom = size.height - tailHeightPx

    val path = Path().apply {
        addRoundRect(
            RoundRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = bodyBottom,
                cornerRadius = CornerRadius(cornerRadiusPx),
            ),
        )

        // The tail's right edge sits tailRightOffset in from the right side. For example, a 20x10
        // px tail with fraction 0.2 gives a side length of about 14.14, a tip radius of 2 and
        // offsets of about 1.41. Each side therefore stops short of the tip, and a curve that uses
        // the tip as its control point joins the two sides.
        val tailRight = size.width - tailRightOffsetPx
        val tailLeft = tailRight - tailWidthPx
        val tailTipX = (tailLeft + tailRight) / 2f
        val halfTailWidth = tailWidthPx / 2f
        val sideLength = sqrt(halfTailWidth * halfTailWidth + tailHeightPx * tailHeightPx)
        val tipRadius = min(tailWidthPx, tailHeightPx) * tailTipRadiusFraction
        val tipOffsetX = (halfTailWidth / sideLength) * tipRadius
        val tipOffsetY = (tailHeightPx / sideLength) * tipRadius

        moveTo(tailLeft, bodyBottom)
        lineTo(tailRight, bodyBottom)
        lineTo(tailTipX + tipOffsetX, size.height - tipOffsetY)
        quadraticTo(tailTipX, size.height, tailTipX - tipOffsetX, size.height - tipOffsetY)
        close()
    }

    drawPopOverPath(path, fillColor)
}

fun Modifier.popOverBackground(
    fillColor: Color,
    cornerRadius: Dp,
): Modifier = drawBehind {
    val cornerRadiusPx = cornerRadius.toPx()

    val path = Path().apply {
        addRoundRect(
            RoundRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height,
                cornerRadius = CornerRadius(cornerRadiusPx),
            ),
        )
    }

    drawPopOverPath(path, fillColor)
}

private fun DrawScope.drawPopOverPath(
    path: Path,
    fillColor: Color,
) {
    val paint = Paint().apply {
        isAntiAlias = true
        color = fillColor.toArgb()
        setShadowLayer(
            ShadowRadius.toPx(),
            0f,
            ShadowOffsetY.toPx(),
            ShadowColor.toArgb(),
        )
    }
    val canvas = drawContext.canvas.nativeCanvas
    // Native Canvas.drawPath needs an android.graphics.Path, so a Path of any other type makes
    // drawing throw.
    val androidPath = path as? AndroidPath ?: throw UnsupportedOperationException(
        "Unable to obtain android.graphics.Path",
    )

    canvas.drawPath(androidPath.internalPath, paint)
}
