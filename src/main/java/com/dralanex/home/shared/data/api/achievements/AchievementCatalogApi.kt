/*
 * Contract for fetching the achievement catalog as its wire model.
 */
package com.dralanex.home.shared.data.api.achievements

interface AchievementCatalogApi {
    suspend fun getAchievementCatalog(): AchievementCatalogApiModel
}
