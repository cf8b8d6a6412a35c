/*
 * Draws a drawable resource as an Image, with one overload for a Compose Multiplatform
 * DrawableResource and one for an Android drawable resource ID; both pass the modifier, content
 * scale and optional color filter through unchanged and differ only in how the painter is loaded.
 */
package com.dralanex.home.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.circle_checked_status

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
public fun HomeSVGView(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    svg: DrawableResource,
) {

    // Every image gets the same fixed content description, so accessibility services announce
    // identical text for all of them.
    Image(
        painter = painterResource(svg),
        contentDescription = "SVG View",
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/**
 * The same view for an Android drawable resource.
 */
@Composable
public fun HomeSVGView(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    @DrawableRes svg: Int,
) {
    // Fully qualified because the imported painterResource takes a DrawableResource and would not
    // accept an Int ID.
    Image(
        painter = androidx.compose.ui.res.painterResource(svg),
        contentDescription = "SVG View",
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}


@Composable
@HomePreview
public fun HomeSVGPreview() {
    // Shows the shared checked-status drawable at 80 dp, clipped to a circle.
    HomeSVGView(modifier = Modifier.size(80.dp).clip(CircleShape), svg = HomeRes.drawable.circle_checked_status)
}
