/*
 * Narrows every category to those usable for filtering. Result.map transforms only a success, so a
 * failure from the all-categories use case passes through unchanged.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.isSelectableForFiltering

class GetSelectableCategoriesFromAllUseCase(
    private val getAllCategoriesUseCase: GetAllCategoriesUseCase
) : GetSelectableCategoriesUseCase {
    override suspend operator fun invoke(): Result<List<SongCategory>> {
        return getAllCategoriesUseCase.invoke().map { categories ->
            categories.filter { it.isSelectableForFiltering() }
        }
    }
}
