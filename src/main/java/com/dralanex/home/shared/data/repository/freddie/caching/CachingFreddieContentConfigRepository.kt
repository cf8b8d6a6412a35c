/*
 * Caches three kinds of content fetched through ContentAPI, and keys each cached value to the
 * current content metadata. Each public load delegates to loadAndCache under its own mutex. That
 * helper reads the current metadata and returns the cached value if the cache was filled for that
 * metadata. Otherwise it resets the cache to the new metadata, fetches, stores and returns the
 * result. All three loads share one Cache instance, so a metadata change seen by any load also
 * discards the other kinds' values.
 */
package com.dralanex.home.shared.data.repository.freddie.caching

import com.dralanex.home.shared.data.api.content.ContentAPI
import com.dralanex.home.shared.data.api.content.ContentMetadata
import com.dralanex.home.shared.data.api.content.ContentModel.MutedAudioContent
import com.dralanex.home.shared.data.api.content.ContentModel.ReleaseTagList
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig
import com.dralanex.home.shared.data.repository.freddie.FreddieContentConfigRepository
import com.dralanex.home.shared.domain.useCase.content.GetCurrentContentMetadataUseCase
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent

internal class CachingFreddieContentConfigRepository(
    private val getCurrentContentMetadata: GetCurrentContentMetadataUseCase,
    private val contentAPI: ContentAPI,
) : FreddieContentConfigRepository,
    KoinComponent {

    /**
     * Starts with no metadata, so the first comparison with the current metadata fails and the
     * first load of each kind goes to the API.
     */
    private var cache = Cache(null)

    /**
     * One lock per content kind: a second concurrent call for the same kind waits and then finds
     * the first call's result in the cache. Different kinds do not block each other.
     */
    private val loadReleaseTagsLock = Mutex()
    private val loadMutedAudiosLock = Mutex()
    private val loadContentConfigLock = Mutex()

    override suspend fun loadReleaseTags(): Result<ReleaseTagList> = loadAndCache(
        mutex = loadReleaseTagsLock,
        getFromCache = { cache.releaseTags },
        getFromApi = { metadata -> contentAPI.loadContentReleaseTags(metadata) },
        saveToCache = { content -> cache.releaseTags = content },
    )

    override suspend fun loadMutedAudios(): Result<MutedAudioContent> = loadAndCache(
        mutex = loadMutedAudiosLock,
        getFromCache = { cache.mutedAudioList },
        getFromApi = { metadata -> contentAPI.loadMutedAudios(metadata) },
        saveToCache = { content -> cache.mutedAudioList = content },
    )

    override suspend fun loadContentConfig(): Result<ContentConfig> = loadAndCache(
        mutex = loadContentConfigLock,
        getFromCache = { cache.contentConfig },
        getFromApi = { metadata -> contentAPI.loadContentConfig(metadata) },
        saveToCache = { config -> cache.contentConfig = config },
    )

    /**
     * Swapping in an empty instance makes the next load of every kind fetch again.
     */
    override fun clearCache() {
        cache = Cache(null)
    }

    /** Cached content, valid only for the content metadata it was loaded for. */
    private data class Cache(
        val contentMetadata: ContentMetadata?,
        var releaseTags: ReleaseTagList? = null,
        var mutedAudioList: MutedAudioContent? = null,
        var contentConfig: ContentConfig? = null,
    ) {
        /**
         * Keeps this instance and its values when the metadata is equal. Otherwise it returns an
         * empty Cache for the new metadata: a cache for metadata A holding release tags, given
         * metadata B, yields an empty cache for B.
         */
        fun updateMetadata(newMetadata: ContentMetadata) = if (contentMetadata != newMetadata) {
            Cache(contentMetadata = newMetadata)
        } else {
            this
        }
    }

    private suspend inline fun <TApiResult, TTransformedResult> loadAndCacheWithTransform(
        mutex: Mutex,
        getFromCache: () -> TApiResult?,
        getFromApi: suspend (ContentMetadata) -> TApiResult,
        saveToCache: suspend (TApiResult) -> Unit,
        transform: suspend (TApiResult) -> TTransformedResult,
    ): Result<TTransformedResult> =
        mutex.withLock {
            try {
                val metadata = getCurrentContentMetadata().getOrThrow()
                val contentFromCache = cache.takeIf { it.contentMetadata == metadata }?.let { getFromCache() }
                if (contentFromCache != null) return@withLock Result.success(transform(contentFromCache))
                cache = cache.updateMetadata(metadata)
                val content = getFromApi(metadata)
                saveToCache(content)
                Result.success(transform(content))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }

    /**
     * The lambdas choose which Cache field to read and write and which API call to make; a failed
     * metadata lookup throws through getOrThrow and ends as a failure.
     */
    private suspend inline fun <T> loadAndCache(
        mutex: Mutex,
        getFromCache: () -> T?,
        getFromApi: suspend (ContentMetadata) -> T,
        saveToCache: suspend (T) -> Unit,
    ): Result<T> =
        mutex.withLock {
            try {
                val metadata = getCurrentContentMetadata().getOrThrow()
                // A cached value counts only if the cache belongs to the same metadata; a field
                // that is still null falls through to the API.
                val contentFromCache = cache.takeIf { it.contentMetadata == metadata }?.let { getFromCache() }
                if (contentFromCache != null) return@withLock Result.success(contentFromCache)
                // Runs before the fetch so the result is saved into a cache tagged with the
                // metadata it was fetched for.
                cache = cache.updateMetadata(metadata)
                val content = getFromApi(metadata)
                saveToCache(content)
                Result.success(content)
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation reaches the caller instead of becoming a
                // failure result.
                throw e
            } catch (e: Exception) {
                // Other errors are logged and returned as failures. Nothing is cached, though the
                // cache may already have been reset to the new metadata.
                Log.e(e)
                Result.failure(e)
            }
        }
}
