/*
 * Shows a remote image loaded through Coil inside a Box, with an optional tinted mask drawable and
 * a caller-supplied foreground composable stacked above it, all aligned to the bottom-start
 * corner. In IDE preview mode a drawn checkerboard replaces the network load. The loading and
 * error slots reuse the public indicator composables below. The error path logs the request data
 * and calls the caller's onError. A request builder is created from the URL with crossfade on each
 * composition, then built and handed to the loader from CustomImageLoader.getInstance.
 */
package com.dralanex.home.component.image

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.image_error_icon
import com.dralanex.home.view.service.HomePreview
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun HomeImageView(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillBounds,
    imageUrl: String,
    maskLayer: DrawableResource? = null,
    maskLayerTint: Color = Color.White,
    colorFilter: ColorFilter? = null,
    onError: () -> Unit = {},
    foregroundLayer: @Composable () -> Unit = { Unit },
    loadingBackground: Color = HomeImagePlaceholder.ground
) {
    val context = LocalContext.current
    val isPreview = LocalInspectionMode.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        // Both branches use matchParentSize, so they take the Box's size from the caller's
        // modifier and the other children rather than setting it themselves.
        when {
            // Remote images cannot be loaded in the IDE preview, so a checkerboard is drawn instead
            isPreview -> PreviewImage(modifier = Modifier.matchParentSize())
            else -> HomeImageContent(
                modifier = Modifier.matchParentSize(),
                builder = createImageRequest(context, imageUrl),
                scale = contentScale,
                filter = colorFilter,
                onError = onError,
                loadingBackground = loadingBackground
            )
        }
        // Placed after the image so it draws above it; the drawable is cropped and tinted with
        // maskLayerTint.
        maskLayer?.let { maskLayer ->
            MaskLayer(
                modifier = Modifier.align(Alignment.BottomStart),
                maskLayer = maskLayer,
                tint = maskLayerTint
            )
        }
        // Composed last, so it sits above both the image and any mask.
        foregroundLayer()
    }
}

@Composable
private fun HomeImageContent(
    modifier: Modifier,
    builder: ImageRequest.Builder,
    scale: ContentScale,
    filter: ColorFilter?,
    onError: () -> Unit,
    loadingBackground: Color
) {
    // The request is rebuilt on every recomposition, because createImageRequest is called afresh
    // each time in HomeImageView.
    val request = builder.build()
    SubcomposeAsyncImage(
        model = request,
        contentDescription = "Image View",
        imageLoader = CustomImageLoader.getInstance(LocalContext.current),
        modifier = modifier,
        loading = { HomeImageLoadingIndicator(loadingBackground) },
        error = {
            LaunchedEffect(request.data) {
                // Keyed on request.data, so the log and onError run once when the error slot
                // enters composition and again only if the URL changes, not on every recomposition
                // of the slot.
                Log.d("Home Image Loading Error", "${request.data}")
                onError()
            }
            HomeImageErrorIndicator()
        },
        contentScale = scale,
        colorFilter = filter,
    )
}

@Composable
private fun PreviewImage(modifier: Modifier) {
    val checkerSize = 32.dp
    val density = LocalDensity.current
    val checkerSizePx = with(density) { checkerSize.toPx() }
    // The last row and column of squares usually overhang the canvas, and this clip keeps them
    // from drawing outside its bounds.
    Canvas(modifier = modifier.graphicsLayer { clip = true }) {
        // The row index drives x and so counts across the width. For a 100px-wide canvas with 32px
        // squares, 100/32 = 3.125 truncates to 3, and the +1 gives 4 squares, which covers the
        // leftover 4px.
        val rowCount = (size.width / checkerSizePx).toInt() + 1
        val colCount = (size.height / checkerSizePx).toInt() + 1
        for (row in 0 until rowCount) {
            for (col in 0 until colCount) {
                // Parity of row+col alternates the colours in both directions; the square at (0,0)
                // is black.
                val color = if ((row + col) % 2 == 0) Color.Black else Color.White
                drawRect(
                    color = color,
                    topLeft = Offset(x = row * checkerSizePx, y = col * checkerSizePx),
                    size = Size(width = checkerSizePx, height = checkerSizePx)
                )
            }
        }
    }
}

@Composable
private fun MaskLayer(
    modifier: Modifier,
    maskLayer: DrawableResource,
    tint: Color
) {
    Image(
        painter = painterResource(maskLayer),
        contentDescription = "Mask Layer View",
        modifier = modifier,
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(tint)
    )
}

@Composable
fun HomeImageErrorIndicator() {
    // The background has no size modifier, so it only covers the icon's own area.
    Box(
        modifier = Modifier
            .background(HomeImagePlaceholder.errorGround),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(HomeRes.drawable.image_error_icon),
            contentDescription = "Image Error State",
            modifier = Modifier.Companion.size(
                LocalDSWidthBreakpoint.current.select(
                    32.dp,
                    40.dp,
                    40.dp
                )
            ),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.Companion.tint(HomeImagePlaceholder.errorIconTint)
        )
    }
}

@Composable
fun HomeImageLoadingIndicator(
    loadingBackground: Color = Color.Transparent
) {
    Box(
        modifier = Modifier.background(loadingBackground),
        contentAlignment = Alignment.Center,
    ) {
        DSLoadingIndicator(LocalDSTheme.current.loading.m)
    }
}

/**
 * Returns the unbuilt builder; HomeImageContent calls build() before passing the request to the
 * loader.
 */
private fun createImageRequest(context: Context, imageUrl: String): ImageRequest.Builder =
    ImageRequest.Builder(context)
        .data(imageUrl)
        .crossfade(true)

@Preview
@Composable
fun HomeImagePreview() {
    HomePreview {
        // Previews run in inspection mode, so PreviewImage is drawn and imageUrl is never
        // requested.
        HomeImageView(imageUrl = "")
    }
}

@Preview
@Composable
fun HomeImagePreviewWithMask() {
    HomePreview {
        // The error icon is reused here just so the mask layer has a drawable to render in the
        // preview.
        HomeImageView(
            imageUrl = "",
            maskLayer = HomeRes.drawable.image_error_icon
        )
    }
}

@Preview
@Composable
fun HomeImageLoadingIndicatorPreview() {
    HomePreview {
        HomeImageLoadingIndicator()
    }
}

@Preview
@Composable
fun HomeImageErrorIndicatorPreview() {
    HomePreview {
        HomeImageErrorIndicator()
    }
}
