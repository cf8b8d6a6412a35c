/*
 * Contract for fetching a single song category by id as a Result.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.entity.SongCategory

interface GetCategoryUseCase {
    suspend operator fun invoke(categoryId: Int): Result<SongCategory>
}
