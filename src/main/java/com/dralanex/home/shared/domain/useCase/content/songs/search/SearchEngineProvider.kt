package com.dralanex.home.shared.domain.useCase.content.songs.search

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Builds the search index from all songs on first use and keeps it until clearCache().
 */
class SearchEngineProvider(
    private val contentRepository: ContentRepository
) {
    private val mutex = Mutex()
    /**
     * Reads of the value happen outside the mutex, so a built engine is returned without locking.
     */
    private val cachedEngineState = MutableStateFlow<SearchEngine?>(null)
    private val cacheGeneration = MutableStateFlow(0)

    /**
     * The mutex is held while songs load, so concurrent callers wait for one build. If getOrThrow
     * throws, nothing is cached and the next call retries.
     */
    suspend fun getEngine(): SearchEngine {
        // First, try to get the engine without locking for performance.
        cachedEngineState.value?.let { return it }

        // If the engine is null, lock the mutex to prevent other coroutines from entering.
        mutex.withLock {
            // Re-check for the cached instance inside the lock. Another coroutine
            // might have created it while we were waiting.
            cachedEngineState.value?.let { return it }

            // If it's still null, build the engine exactly once.
            val generation = cacheGeneration.value
            val songs = contentRepository.getAllSongs().getOrThrow()

            // Pre-process all songs into a searchable format.
            val searchableSongs: List<SearchableSong> = songs.map { song ->
                // Cleanse the full title and artist once.
                val sanitizedTitle = cleanseText(song.name)
                // Songs must be cleansed with the same cleanseText() as the query, or prefix and
                // distance comparisons stop lining up.
                val sanitizedArtist = cleanseText(song.artist)

                // Create no-space versions for space-agnostic matching.
                val noSpaceTitle = sanitizedTitle.replace(" ", "")
                val noSpaceArtist = sanitizedArtist.replace(" ", "")

                SearchableSong(
                    song = song,
                    sanitizedTitle = sanitizedTitle,
                    noSpaceTitle = noSpaceTitle,
                    titleTokens = generateSearchTokens(sanitizedTitle),
                    sanitizedArtist = sanitizedArtist,
                    noSpaceArtist = noSpaceArtist,
                    artistTokens = generateSearchTokens(sanitizedArtist),
                    artistAndTitleTokens = generateSearchTokens(sanitizedArtist, sanitizedTitle)
                )
            }

            // Build the engine with the pre-processed data.
            val engine = SearchEngine(searchableSongs)

            // Update the StateFlow so other collectors get the new value.
            cachedEngineState.value = engine
            if (cacheGeneration.value != generation) cachedEngineState.compareAndSet(engine, null)

            return engine
        }
    }

    /**
     * Clears the cached search engine, forcing it to be rebuilt on the next getEngine() call.
     */
    fun clearCache() {
        // This does not take the mutex. Engines already returned to callers stay in use.
        Log.d("SearchEngineProvider", "Search index cache cleared.")
        cacheGeneration.update { it + 1 }
        // By setting the state to null, we force a rebuild on the next getEngine() call.
        cachedEngineState.value = null
    }
}
