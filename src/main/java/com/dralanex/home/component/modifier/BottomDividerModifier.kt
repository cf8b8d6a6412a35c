/*
 * Draws the element's content and then a horizontal line of the given color and thickness along
 * its bottom edge, converting the Dp thickness to pixels with the current density.
 */
package com.dralanex.home.component.modifier

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

fun Modifier.bottomDivider(
    height: Dp,
    color: Color
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "bottom_divider"
        properties["height"] = height
    }
) {
    val heightPx = with(LocalDensity.current) {
        height.toPx()
    }

    // Keyed on color and heightPx, so the draw lambda is reused until either changes.
    val drawDivider: ContentDrawScope.() -> Unit = remember(color, heightPx) {
        {
            // Content is drawn first so the divider paints over it.
            drawContent()

            // The stroke is centred on the bottom edge, so half falls outside the bounds: 2dp at
            // density 2 gives 4px, with 2px inside and 2px below.
            val y = size.height

            drawLine(
                color = color,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = heightPx,
                cap = StrokeCap.Butt,
            )
        }
    }

    Modifier.drawWithContent(drawDivider)
}
