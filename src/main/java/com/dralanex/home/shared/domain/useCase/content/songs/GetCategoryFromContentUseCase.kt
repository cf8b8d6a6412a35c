/*
 * Finds one song category by id among all categories the content repository returns; errors are
 * logged and returned as a failed Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.services.log.Log

class GetCategoryFromContentUseCase(
    private val contentRepository: ContentRepository,
) : GetCategoryUseCase {
    override suspend fun invoke(categoryId: Int): Result<SongCategory> {
        try {
            // If no category has this id, first throws NoSuchElementException, which also becomes
            // a failure.
            return Result.success(contentRepository.getCategories().getOrThrow().first { it.categoryId == categoryId })
        } catch (e: Exception) {
            Log.e(e)
            return Result.failure(e)
        }
    }
}
