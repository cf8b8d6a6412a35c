/*
 * Fetches the achievement catalog from the API on the first successful call, converts it to domain
 * objects and keeps it in memory for later calls. All work runs under one mutex, so concurrent
 * first callers make a single request and the rest read the cache.
 */
package com.dralanex.home.shared.data.repository.achievements

import com.dralanex.home.shared.data.api.achievements.AchievementCatalogApi
import com.dralanex.home.shared.data.api.achievements.toDomain
import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import com.dralanex.home.shared.services.log.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RemoteAchievementCatalogRepository(
    private val api: AchievementCatalogApi,
) : AchievementCatalogRepository {
    private var cached: List<Achievement>? = null
    private val mutex = Mutex()

    override suspend fun getCatalog(): Result<List<Achievement>> =
        mutex.withLock {
            try {
                cached?.let { return Result.success(it) }
                val dto = api.getAchievementCatalog()
                val achievements = dto.toDomain()
                // Only a successful load is cached, so after a failure cached stays null and the
                // next call retries the API.
                cached = achievements
                Result.success(achievements)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of turning into a failure
                // Result.
                throw e
            } catch (e: Exception) {
                Log.e(e)
                Result.failure(e)
            }
        }
}
