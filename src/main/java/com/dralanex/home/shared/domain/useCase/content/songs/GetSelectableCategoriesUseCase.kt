/*
 * Contract for loading the categories offered as song filters.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.entity.SongCategory

interface GetSelectableCategoriesUseCase {
    suspend operator fun invoke(): Result<List<SongCategory>>
}
