package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.domain.useCase.profile.GetAndSaveProfilePreferencesUseCase
import com.dralanex.home.shared.services.log.Log

/**
 * An implementation of [ClearCacheUseCase] that acts as a facade for [ContentRepository].
 * Its sole responsibility is to call the repository's method to clear the content cache.
 * Any exceptions from the repository are caught and propagated inside a [Result] object.
 */
class ClearContentCacheUseCase(
    private val contentRepository: ContentRepository,
    private val getAndSaveProfilePreferencesUseCase: GetAndSaveProfilePreferencesUseCase
) : ClearCacheUseCase {
    /**
     * Delegates the cache clearing call to the [ContentRepository].
     * Wraps the outcome in a [Result] to handle any exceptions that might be thrown.
     */
    override suspend fun invoke(): Result<Unit> {
        // Catches Throwable rather than Exception, so anything clearCache throws, including Errors
        // and CancellationException, comes back as a failed Result instead of propagating.
        return try {
            contentRepository.clearCache()
            // Logged only after clearCache returns normally; failures are returned without logging
            // here.
            Log.i("ClearContentCacheUseCase", "Cache cleared successfully.")
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
