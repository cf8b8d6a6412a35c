/*
 * Prepares named images on a background scope by sending each name to the preloader registered for
 * its ImageType. Each prepared name is recorded for isImageLoaded, and a single Result goes to the
 * completion callback. Work stops at the first name with no loader, an unavailable file or a
 * failed prepare, and names already done stay recorded until reset.
 */
package com.dralanex.solsania.service.media.preloader

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class MediaManager(
    mediaLoaders: List<MediaPreloader>,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : MediaManagerType {
    /**
     * A concurrent set lets the launched coroutines add names while other callers query or clear
     * it.
     */
    private val resourcesProcessed: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * If two loaders report the same supportedImageType, associateBy keeps the last one.
     */
    private val mediaTypeLoaders: Map<ImageType, MediaPreloader> =
        mediaLoaders.associateBy { it.supportedImageType }

    override fun prepareImages(items: List<String>, completion: (Result<Unit>) -> Unit) {
        scope.launch {
            processScoreImages(items, completion)
        }
    }

    override fun reset() {
        resourcesProcessed.clear()
    }

    override fun isImageLoaded(image: String): Boolean {
        return resourcesProcessed.contains(image)
    }

    private fun processScoreImages(resourceNames: List<String>, completion: (Result<Unit>) -> Unit) {
        resourceNames.forEach { imageName ->
            val imageType = ImageType.toImageType(imageName)
            var message: String
            val loader = mediaTypeLoaders[imageType]
            if (loader != null && loader.isFileAvailableForPreperation(imageName)) {
                if (mediaTypeLoaders[imageType]?.prepare(imageName) == true) {
                    resourcesProcessed.add(imageName)
                    SLog.d(TAG, "finished processing $imageName")
                    return@forEach
                } else {
                    message = "MediaManager error: could not process score image: $imageName"
                    SLog.d(TAG, message)
                    // Returning here leaves processScoreImages, so later names are skipped and
                    // completion runs only once.
                    return completion(Result.failure(Throwable(message)))
                }
            } else {
                message = "MediaManager error: Image $imageName not yet downloaded and available for preparation"
                SLog.d(TAG, message)
                return completion(Result.failure(Throwable(message)))
            }
        }

        // Reached only when every name was prepared; an empty list succeeds at once.
        completion(Result.success(Unit))
    }
}
