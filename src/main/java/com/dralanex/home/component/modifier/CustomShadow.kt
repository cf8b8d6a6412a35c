/*
 * Turns a ShadowConfig into a Compose shadow: elevation becomes dp, and color becomes the ambient
 * color, on a rectangle by default.
 */
package com.dralanex.home.component.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.viewconfig.common.ShadowConfig
import com.dralanex.home.util.extension.toColor

fun Modifier.customShadow(
    config: ShadowConfig,
    shape: Shape = RectangleShape
): Modifier = this.shadow(
    elevation = config.elevation.dp,
    shape = shape,
    ambientColor = config.color.toColor(),
)
