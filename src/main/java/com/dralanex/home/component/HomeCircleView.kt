/*
 * Draws an icon centred inside a circle that can have a shadow, a fill colour and a click action.
 * The icon is tinted only when a tint colour is supplied. The caller's modifier sets the circle's
 * size, and iconSize sets only the icon's size.
 */
package com.dralanex.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.circle_checked_status
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun HomeCircleView(
    modifier: Modifier,
    icon: DrawableResource,
    iconSize: Dp = 24.dp,
    iconTint: Color? = null,
    elevation: Dp = 0.dp,
    circleColor: Color = Color.Transparent,
    onClick: (() -> Unit)? = null
) {
    // A null tint gives a null filter, which is passed to HomeSVGView as it is.
    val colorFilter = iconTint?.let { ColorFilter.tint(it) }
    // The shadow comes before the background, so it is drawn beneath the circle fill. With the
    // default 0.dp elevation, no shadow shows.
    Box(
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = CircleShape,
                spotColor = Color(0x1A000000)
            )
            .background(color = circleColor, shape = CircleShape)
            .then(if (onClick != null) Modifier.clickable { onClick.invoke() } else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // The icon keeps iconSize whatever the circle's size, so a 24.dp icon in a 48.dp circle
        // leaves 12.dp around it on each side.
        HomeSVGView(
            modifier = Modifier.size(iconSize),
            svg = icon,
            colorFilter = colorFilter
        )
    }
}

@Preview
@Composable
fun HomeCirclePreview() {

    // The modifiers apply in order: a white background, then 16.dp padding, then a 48.dp size.
    // This gives a 48.dp circle centred in an 80.dp white square.
    HomeCircleView(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp)
            .size(48.dp),
        icon = HomeRes.drawable.circle_checked_status,
        elevation = 5.dp,
        circleColor = Color.White,
    )

}
