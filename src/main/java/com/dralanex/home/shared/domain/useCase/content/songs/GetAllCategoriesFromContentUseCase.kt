/*
 * Fetches song categories from the content repository, logging any error and returning it as a
 * failed Result instead of throwing.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.services.log.Log

class GetAllCategoriesFromContentUseCase(
    private val contentRepository: ContentRepository
): GetAllCategoriesUseCase {
    override suspend fun invoke(): Result<List<SongCategory>> {
        try {
            // getOrThrow rethrows a repository failure so the catch below logs it.
            return Result.success(contentRepository.getCategories().getOrThrow())
        }catch (e: Exception) {
            Log.e(e)
            return Result.failure(e)
        }
    }

}
