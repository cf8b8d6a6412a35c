/*
 * Keeps an in-memory snapshot of content fetched through ContentAPI and returns it as Result
 * values, tied to the current content metadata. Every public load call goes through loadAndCache
 * or loadAndCacheWithTransform. These helpers read the metadata first and return the stored entry
 * if it was saved under that same metadata. Otherwise they fetch, store and return fresh data. A
 * metadata change replaces the whole snapshot with an empty one, so each kind of content is
 * fetched again the next time it is requested. Each kind of content has its own Mutex, so
 * concurrent requests for one kind wait on each other while other kinds proceed.
 */
package com.dralanex.home.shared.data.repository.freddie.caching

import com.dralanex.home.shared.data.api.content.ContentAPI
import com.dralanex.home.shared.data.api.content.ContentMetadata
import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.freddie.FreddieContentRepository
import com.dralanex.home.shared.domain.useCase.content.GetCurrentContentMetadataUseCase
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent

class CachingFreddieContentRepository(
    private val getCurrentContentMetadata: GetCurrentContentMetadataUseCase,
    private val contentAPI: ContentAPI
) : FreddieContentRepository, KoinComponent {

    /**
     * A null field or a missing lessonSteps key means that entry has not been loaded under the
     * snapshot's metadata.
     */
    private data class Cache(
        val metadata: ContentMetadata? = null,
        var collection: Map<String, ContentModel.CollectionResponse.Course>? = null,
        var courses: List<ContentModel.Course>? = null,
        var songs: Map<String, ContentModel.Song>? = null,
        var categories: List<ContentModel.SongCategoryPayload>? = null,
        var songsCollections: ContentModel.FreddieSongCollection? = null,
        val lessonSteps: MutableMap<Int, ContentModel.LessonStepsPayload> = mutableMapOf()
    ) {
        // A different metadata version invalidates every cached entry.
        fun updateMetadata(newMetadata: ContentMetadata): Cache {
            // For example, if the snapshot holds courses under metadata A and B arrives, the
            // result is Cache(metadata = B) with every field null and lessonSteps empty.
            return if (metadata != newMetadata) {
                Cache(metadata = newMetadata)
            } else {
                this
            }
        }
    }

    /**
     * Reassigned as a whole by updateMetadata and clearCache, and mutated in place by the
     * saveToCache lambdas.
     */
    private var cache = Cache()

    /**
     * loadLessons also takes loadCollectionLock because it reads and writes the same collection
     * field as loadCollection.
     */
    private val loadAllCoursesLock = Mutex()
    private val loadCollectionLock = Mutex()
    private val loadLessonStepsLock = Mutex()
    private val loadSongsLock = Mutex()
    private val loadCategoriesLock = Mutex()
    private val loadSongCollectionsLock = Mutex()

    /**
     * Returns the cached value while the content metadata is unchanged,
     * otherwise loads it from the API and stores it in the cache.
     */
    private suspend fun <T> loadAndCache(
        lock: Mutex,
        getFromCache: Cache.() -> T?,
        fetchFromApi: suspend (ContentMetadata) -> T,
        saveToCache: Cache.(T) -> Unit
    ): Result<T> = lock.withLock {
        try {
            // A failed metadata lookup throws here and is turned into Result.failure below.
            val meta = getCurrentContentMetadata().getOrThrow()
            val cached = cache.getFromCache()
            // Both checks are needed because the snapshot starts with null metadata, and a
            // matching snapshot may still lack this entry.
            if (cache.metadata == meta && cached != null) {
                return@withLock Result.success(cached)
            }

            // Resetting before the fetch ensures the data saved next belongs to a snapshot tagged
            // with meta.
            cache = cache.updateMetadata(meta)
            val newData = fetchFromApi(meta)
            cache.saveToCache(newData)
            Result.success(newData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    /**
     * Caches the raw API result and applies transform on every return, so one stored payload can
     * serve several derived views.
     */
    private suspend fun <TApiResult, T> loadAndCacheWithTransform(
        lock: Mutex,
        getFromCache: Cache.() -> TApiResult?,
        fetchFromApi: suspend (ContentMetadata) -> TApiResult,
        saveToCache: Cache.(TApiResult) -> Unit,
        transform: (TApiResult) -> T
    ): Result<T> = lock.withLock {
        try {
            val meta = getCurrentContentMetadata().getOrThrow()
            val cached = cache.getFromCache()
            if (cache.metadata == meta && cached != null) {
                // If transform throws on a cache hit, the catch below still returns a logged
                // failure.
                return@withLock Result.success(transform(cached))
            }

            cache = cache.updateMetadata(meta)
            val newData = fetchFromApi(meta)
            cache.saveToCache(newData)
            Result.success(transform(newData))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    override suspend fun loadAllCourses(): Result<List<ContentModel.Course>> = loadAndCache(
        lock = loadAllCoursesLock,
        getFromCache = { courses },
        fetchFromApi = { contentAPI.loadCourses(it).payload },
        saveToCache = { courses = it }
    )

    override suspend fun loadCollection(): Result<Map<String, ContentModel.CollectionResponse.Course>> =
        loadAndCache(
            lock = loadCollectionLock,
            getFromCache = { collection },
            fetchFromApi = { contentAPI.loadCollection(it).payload },
            saveToCache = { collection = it }
        )

    override suspend fun loadLessons(courseId: Int): Result<List<ContentModel.Lesson>> =
        loadAndCacheWithTransform(
            lock = loadCollectionLock,
            getFromCache = { collection },
            fetchFromApi = { contentAPI.loadCollection(it).payload },
            saveToCache = { collection = it },
            transform = { it[courseId.toString()]?.lessons ?: throw Exception("Course $courseId not found") }
        )

    /**
     * Entries for different lessons accumulate in one map until the metadata changes or clearCache
     * runs.
     */
    override suspend fun loadLessonSteps(lessonId: Int): Result<ContentModel.LessonStepsPayload> =
        loadAndCache(
            lock = loadLessonStepsLock,
            getFromCache = { lessonSteps[lessonId] },
            fetchFromApi = { contentAPI.loadLessonSteps(it, lessonId.toString()).lessons.payload },
            saveToCache = { lessonSteps[lessonId] = it }
        )

    override suspend fun loadSongs(): Result<Map<String, ContentModel.Song>> = loadAndCache(
        lock = loadSongsLock,
        getFromCache = { songs },
        fetchFromApi = { contentAPI.loadSongs(it) },
        saveToCache = { songs = it }
    )

    override suspend fun loadCategories(): Result<List<ContentModel.SongCategoryPayload>> =
        loadAndCache(
            lock = loadCategoriesLock,
            getFromCache = { categories },
            fetchFromApi = { contentAPI.loadCategories(it) },
            saveToCache = { categories = it }
        )

    override suspend fun loadSongCollections(): Result<ContentModel.FreddieSongCollection> =
        loadAndCache(
            lock = loadSongCollectionsLock,
            getFromCache = { songsCollections },
            fetchFromApi = { contentAPI.loadSongCollections(it) },
            saveToCache = { songsCollections = it }
        )

    /**
     * Each loader then fetches again on its next call, because the empty snapshot has no metadata
     * and no entries.
     */
    override fun clearCache() {
        cache = Cache()
    }
}
