/*
 * Downloads a clip from a URL into a local directory and returns the saved file's path, or reuses
 * a file already there. Each URL gets its own mutex, created under a shared guard mutex.
 * Concurrent calls for one URL therefore run one at a time, while different URLs download in
 * parallel. Failures are logged and yield null.
 */
package com.dralanex.home.shared.feature.benefitSlider

import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.io.files.SystemTemporaryDirectory

class BenefitSliderClipStore(
    private val httpClient: HttpClient,
    private val directory: Path = Path(SystemTemporaryDirectory, "benefit-slider-clips"),
) {
    private val locksGuard = kotlinx.coroutines.sync.Mutex()
    private val locks = mutableMapOf<String, kotlinx.coroutines.sync.Mutex>()

    /**
     * A second caller for the same URL waits here, then finds the finished file through cachedFile
     * rather than downloading again.
     */
    suspend fun file(url: String): String? = lockFor(url).withLock {
        cachedFile(url)?.let { return it }

        val target = targetFor(url)
        try {
            val response = httpClient.prepareGet(url) {
                timeout {
                    // 5 * 60_000 ms gives the whole request five minutes.
                    requestTimeoutMillis = CLIP_DOWNLOAD_TIMEOUT_MILLIS
                }
            }.execute()

            if (!response.status.isSuccess()) {
                Log.i(LOG_TAG, "Clip download failed with ${response.status}: $url")
                return null
            }

            val bytes = response.bodyAsBytes()
            SystemFileSystem.createDirectories(directory)

            // Write into a ".part" file first and move it into place once complete.
            val tempFile = Path(directory, "${target.name}.part")
            SystemFileSystem.sink(tempFile).buffered().use { sink ->
                sink.write(bytes)
            }
            // cachedFile treats any file at target as done, so only complete downloads may appear
            // there.
            SystemFileSystem.atomicMove(tempFile, target)

            return target.toString()
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so it ends the coroutine instead of being logged and turned
            // into null.
            throw exception
        } catch (exception: Exception) {
            Log.i(LOG_TAG, "Clip download failed with ${exception::class.simpleName}: $url")
            return null
        }
    }

    fun cachedFile(url: String): String? {
        val target = targetFor(url)
        return if (SystemFileSystem.exists(target)) target.toString() else null
    }

    private fun targetFor(url: String): Path {
        // The file name is the text after the URL's last slash, so a URL ending in /intro.mp4 maps
        // to directory/intro.mp4.
        return Path(directory, url.substringAfterLast('/'))
    }

    private suspend fun lockFor(url: String): kotlinx.coroutines.sync.Mutex = locksGuard.withLock {
        locks.getOrPut(url) { kotlinx.coroutines.sync.Mutex() }
    }

    private companion object {
        const val CLIP_DOWNLOAD_TIMEOUT_MILLIS = 5 * 60_000L
        const val LOG_TAG = "BenefitSliderClipStore"
    }
}
