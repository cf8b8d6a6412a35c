/*
 * Supplies the achievement catalog, reporting failures inside a Result rather than throwing.
 */
package com.dralanex.home.shared.data.repository.achievements

import com.dralanex.home.shared.domain.useCase.achievements.Achievement

interface AchievementCatalogRepository {
    suspend fun getCatalog(): Result<List<Achievement>>
}
