package com.dralanex.home.shared.ui.image

import android.content.Context
import okio.Path
import okio.Path.Companion.toPath

/** App-owned cache folder for the SVG disk cache. */
fun svgImageCacheDirectory(context: Context): Path =
    context.cacheDir.resolve("svg_image_cache").absolutePath.toPath()
