package com.dralanex.home.shared.ui.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.SubcomposeAsyncImage
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.theme.LocalDSTheme

/**
 * Loads an SVG from [url] with the shared SVG [coil3.ImageLoader].
 *
 * While the SVG is loading a loading indicator is shown. If the SVG fails to load, [placeholder]
 * is rendered instead. A null or blank [url] short-circuits to [placeholder] immediately.
 *
 * @param url SVG source to provide to the image loader.
 * @param modifier Modifiers to add to the image.
 * @param contentScale Scale to render the image's contents with.
 * @param placeholder Composable used when there is no url or the SVG fails to load.
 */
@Composable
fun RemoteSvgImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: @Composable () -> Unit = {},
) {
    // Short-circuit if url is missing or blank.
    if (url.isNullOrBlank()) {
        placeholder()
        // Returning here means a blank string never reaches Coil as a model.
        return
    }
    val context = LocalContext.current
    // Keyed on context, but the shared loader is built only once, so later contexts get the same
    // instance.
    val imageLoader = remember(context) { sharedSvgImageLoader(context) }
    // Subcomposition lets the loading and error slots be plain composables; a null description
    // leaves the image unannounced by accessibility services.
    SubcomposeAsyncImage(
        model = url,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        loading = { RemoteSvgLoader() },
        error = { placeholder() },
        contentScale = contentScale,
    )
}

@Composable
internal fun RemoteSvgLoader() {
    // Filling the incoming height keeps the indicator vertically centred in the image's slot.
    Box(
        Modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        DSLoadingIndicator(LocalDSTheme.current.loading.m)
    }
}
