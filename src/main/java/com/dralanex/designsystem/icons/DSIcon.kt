package com.dralanex.designsystem.icons

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * A [DSIcon] is a composable function that renders a [DrawableResource] with the given [contentDescription], [modifier], and
 * [tintColor].
 *
 * @param icon The icon to be rendered.
 * @param contentDescription The content description for the icon.
 * @param modifier The modifier to be applied to the icon.
 * @param tintColor The tint color for the icon.
 */
@Composable
fun DSIcon(
    icon: DrawableResource,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    tintColor: Color = Color.Unspecified,

    ) {
    Image(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = if (tintColor != Color.Unspecified) {
            ColorFilter.tint(tintColor)
        } else null
    )
}

/**
 * Overload for any ColorFilter. colorFilter has no default, so a call giving only icon resolves to
 * the tinting overload.
 */
@Composable
fun DSIcon(
    icon: DrawableResource,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter
) {
    Image(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = colorFilter
    )
}
