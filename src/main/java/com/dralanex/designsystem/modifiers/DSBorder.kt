package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSBorder

/**
 * Conditional [DSBorder] application modifier. Builds Compose's [androidx.compose.foundation.border]
 * + [clipInnerBorder] pipeline from a typed [DSBorder]; returns `this` unchanged when the border
 * has zero width or is [Color.Transparent], so callers don't need to branch before calling.
 */
fun Modifier.dsBorder(
    border: DSBorder,
    shape: Shape,
): Modifier =
    if (border.width > 0.dp && border.color != Color.Transparent) {
        // The clip sits inside border in the chain, so it cuts only the content; the border stroke
        // itself is drawn unclipped.
        border(border.width, border.color, shape)
            .clipInnerBorder(shape, border.width, border.slackPx)
    } else {
        this
    }

fun Modifier.dsBorder(
    shape: Shape,
    width: Dp,
    color: Color,
    slackPx: Float = 1.5f,
): Modifier = dsBorder(DSBorder(width = width, color = color, slackPx = slackPx), shape)

/**
 * Clips the composed content to the shape inset by (borderWidth − slackPx), leaving the outer
 * [slackPx] pixels of the border band free of content. The clip's corner radii are the shape's
 * radii reduced by the border width.
 *
 * Only [Outline.Rounded] is supported. Other outlines pass through unclipped.
 */
fun Modifier.clipInnerBorder(
    shape: Shape,
    borderWidth: Dp,
    slackPx: Float = 1.5f,
): Modifier {
    // A zero or negative width skips drawWithContent entirely, so nothing is clipped.
    if (borderWidth <= 0.dp) return this
    return drawWithContent contentScope@{
        val borderPx = borderWidth.toPx()
        // Coerced so a slack wider than the border never pushes the clip outside the bounds.
        // Example: 4px border, 1.5 slack gives a 2.5px trim.
        val outerTrim = (borderPx - slackPx).coerceAtLeast(0f)
        val outline = shape.createOutline(size, layoutDirection, this)
        if (outline is Outline.Rounded) {
            val rr = outline.roundRect
            // Only the x radius of each corner is read, and each corner gets a uniform radius.
            // Example: a 12px corner with a 4px border becomes 8px, floored at 0.
            val tlTrimmed = (rr.topLeftCornerRadius.x - borderPx).coerceAtLeast(0f)
            val trTrimmed = (rr.topRightCornerRadius.x - borderPx).coerceAtLeast(0f)
            val brTrimmed = (rr.bottomRightCornerRadius.x - borderPx).coerceAtLeast(0f)
            val blTrimmed = (rr.bottomLeftCornerRadius.x - borderPx).coerceAtLeast(0f)
            val inset =
                RoundRect(
                    left = outerTrim,
                    top = outerTrim,
                    right = size.width - outerTrim,
                    bottom = size.height - outerTrim,
                    topLeftCornerRadius = CornerRadius(tlTrimmed),
                    topRightCornerRadius = CornerRadius(trTrimmed),
                    bottomRightCornerRadius = CornerRadius(brTrimmed),
                    bottomLeftCornerRadius = CornerRadius(blTrimmed),
                )
            val path =
                Path().apply {
                    addRoundRect(inset)
                }
            // Intersect keeps content only inside the inset rounded rect.
            clipPath(path, ClipOp.Intersect) {
                this@contentScope.drawContent()
            }
        } else {
            // Rectangle and Generic outlines draw the content with no clip.
            drawContent()
        }
    }
}
