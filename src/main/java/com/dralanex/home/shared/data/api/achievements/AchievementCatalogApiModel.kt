package com.dralanex.home.shared.data.api.achievements

import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import kotlinx.serialization.Serializable

@Serializable
data class AchievementCatalogApiModel(
    val items: List<Item> = emptyList(),
) {
    /**
     * A missing popup object decodes as a Popup whose fields are all empty strings.
     */
    @Serializable
    data class Item(
        val id: Int,
        val slug: String,
        val name: String,
        val description: String,
        val badgeImageUrl: String,
        val popup: Popup = Popup(),
    ) {
        /**
         * Each popup field defaults to empty, so a popup object with only some keys still decodes.
         */
        @Serializable
        data class Popup(
            val title: String = "",
            val description: String = "",
            val badgeImageUrl: String = "",
        )
    }
}

/**
 * Keeps one Achievement per item, in order, duplicates included.
 */
fun AchievementCatalogApiModel.toDomain(): List<Achievement> {
    return items.map { item ->
        Achievement(
            id = item.id,
            slug = item.slug,
            title = item.name,
            subtitle = item.description,
            imageUrl = item.badgeImageUrl,
            popup = Achievement.Popup(
                title = item.popup.title,
                description = item.popup.description,
                badgeImageUrl = item.popup.badgeImageUrl,
            ),
        )
    }
}
