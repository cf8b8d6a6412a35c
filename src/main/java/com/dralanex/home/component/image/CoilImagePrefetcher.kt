/*
 * Warms Coil's shared image loader by queueing a load for each URL, without waiting for results.
 */
package com.dralanex.home.component.image

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.dralanex.home.shared.services.ImagePrefetcher

class CoilImagePrefetcher(context: Context) : ImagePrefetcher {
    private val appContext = context.applicationContext

    override fun prefetch(urls: List<String>) {
        // If the singleton loader can't be obtained, nothing is prefetched.
        val loader = runCatching { SingletonImageLoader.get(appContext) }.getOrNull() ?: return
        for (url in urls) {
            // Each request is wrapped on its own, so one failing URL doesn't stop the rest.
            runCatching {
                loader.enqueue(ImageRequest.Builder(appContext).data(url).build())
            }
        }
    }
}
