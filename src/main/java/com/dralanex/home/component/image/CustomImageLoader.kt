/*
 * Lazily builds one Coil ImageLoader, kept for the whole process, with memory and disk caching
 * enabled.
 */
package com.dralanex.home.component.image

import android.content.Context
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import okhttp3.OkHttpClient

object CustomImageLoader {
    /**
     * Null until the first getInstance call, then the loader handed to every caller.
     */
    private var imageLoader: ImageLoader? = null

    fun getInstance(context: Context): ImageLoader {
        // Fast path returns the existing loader without taking the lock.
        imageLoader?.let { return it }
        // Checking again inside the lock means two threads that both saw null still create only
        // one loader.
        return synchronized(this) {
            // The application context is used, so the loader does not keep a passed-in Activity
            // alive.
            imageLoader ?: createImageLoader(context.applicationContext).also {
                imageLoader = it
            }
        }
    }

    private fun createImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                // Caps the memory cache at a tenth of the memory Coil computes as available to the
                // app.
                MemoryCache.Builder()
                    .maxSizePercent(
                        context = context,
                        percent = 0.1
                    )
                    .build()
            }
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCache {
                // Caps the disk cache at 3% of the space Coil measures for the image_cache folder
                // under the app's cache directory.
                DiskCache.Builder()
                    .maxSizePercent(0.03)
                    .directory(context.cacheDir.resolve("image_cache"))
                    .build()
            }
            .build()
    }

    private fun okHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                // delays every request by 10 seconds
                Thread.sleep(10_000L)
                chain.proceed(chain.request())
            }
            .build()
    }
}
