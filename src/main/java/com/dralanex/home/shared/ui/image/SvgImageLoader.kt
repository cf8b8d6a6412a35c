@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dralanex.home.shared.ui.image

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.svg.SvgDecoder
import io.ktor.client.HttpClient
import org.koin.core.component.KoinScopeComponent

/**
 * 32 MiB, i.e. 33,554,432 bytes.
 */
private const val SVG_DISK_CACHE_MAX_BYTES: Long = 32L * 1024 * 1024

/**
 * The one [coil3.ImageLoader] backing every SVG load.
 *
 * Kept a process-wide singleton rather than built fresh per call, so Coil's memory cache
 * stays effective across callers.
 */
private var cached: ImageLoader? = null

fun sharedSvgImageLoader(context: Context): ImageLoader =
    cached ?: buildSharedSvgImageLoader(context).also { cached = it }

/**
 * Resolves the [HttpClient] from Koin if available; otherwise falls back to
 * Ktor's default client for network fetching.
 */
private fun buildSharedSvgImageLoader(context: Context): ImageLoader {
    // Any failure, such as Koin not started or no HttpClient bound, becomes null and selects
    // Ktor's default client.
    val koinHttpClient = runCatching {
        // As declared, the object is only a KoinComponent, so this resolves from the root scope.
        val scope = (SvgImageLoaderDependencies as? KoinScopeComponent)?.scope
            ?: SvgImageLoaderDependencies.getKoin().scopeRegistry.rootScope
        scope.get<HttpClient>()
    }.getOrNull()

    return ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory(false))
            if (koinHttpClient != null) {
                // Registered for Uri, so network URLs are fetched with the Koin-provided client.
                add(KtorNetworkFetcherFactory(koinHttpClient), Uri::class)
            } else {
                add(KtorNetworkFetcherFactory(), Uri::class)
            }
        }
        .diskCache {
            DiskCache.Builder()
                .directory(svgImageCacheDirectory(context))
                .maxSizeBytes(SVG_DISK_CACHE_MAX_BYTES)
                .build()
        }
        .build()
}
