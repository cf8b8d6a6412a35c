package com.dralanex.home.shared.data.api.achievements

import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only badge_image_url is renamed; every other JSON key must match the property name.
 */
@Serializable
data class AchievementCatalogApiModel(
    val version: Int,
    val items: List<Item>,
) {
    @Serializable
    data class Item(
        val id: String,
        val slug: String,
        val name: String,
        val description: String,
        @SerialName("badge_image_url")
        val badgeImageUrl: String?,
        val popup: Popup,
    )

    /**
     * The popup has its own badge URL, which can be null independently of the item's.
     */
    @Serializable
    data class Popup(
        val title: String,
        val description: String,
        @SerialName("badge_image_url")
        val badgeImageUrl: String?,
    )
}

/**
 * Drops version and keeps one Achievement per item, in order, duplicates included.
 */
fun AchievementCatalogApiModel.toDomain(): List<Achievement> {
    return items.map { item ->
        Achievement(
            id = item.id,
            slug = item.slug,
            name = item.name,
            description = item.description,
            badgeImageUrl = item.badgeImageUrl,
            popup = Achievement.Popup(
                title = item.popup.title,
                description = item.popup.description,
                badgeImageUrl = item.popup.badgeImageUrl,
            ),
        )
    }
}
