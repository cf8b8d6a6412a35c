package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSElevation

/**
 * Applies a typed [DSElevation] (ordered list of shadow layers) as a chain of [dropShadow]
 * modifiers, one per layer, preserving each layer's blur radius, spread radius and offset.
 * An elevation without shadows produces a no-op.
 *
 * Pass `clip = true` to clip content to the shape after the shadows. Leave `false` when
 * content should render unclipped.
 */
fun Modifier.dsElevation(
    elevation: DSElevation,
    shape: Shape = RoundedCornerShape(0.dp),
    clip: Boolean = false,
): Modifier {
    var result: Modifier = this
    // Layers are chained in list order, one dropShadow each. An empty list returns this unchanged.
    for (layer in elevation.shadows) {
        result = result.dropShadow(
            shape = shape,
            shadow = Shadow(
                radius = layer.blurRadius,
                color = layer.color,
                spread = layer.spreadRadius,
                offset = DpOffset(layer.offsetX, layer.offsetY),
            ),
        )
    }
    // The clip comes after the shadows in the chain, so it cuts only the content and the shadows
    // drawn outside the shape stay visible.
    if (clip) {
        result = result.clip(shape)
    }
    return result
}

/**
 * Convenience overload using [RoundedCornerShape] with a uniform corner radius.
 */
fun Modifier.dsElevation(
    elevation: DSElevation,
    cornerRadius: Dp,
    clip: Boolean = false,
): Modifier = dsElevation(elevation, RoundedCornerShape(cornerRadius), clip)
