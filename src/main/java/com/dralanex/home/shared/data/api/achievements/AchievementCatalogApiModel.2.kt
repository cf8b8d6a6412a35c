package com.dralanex.home.shared.data.api.achievements

import kotlinx.serialization.Serializable

@Serializable
data class AchievementCatalogApiModel(
    val items: List<Item> = emptyList(),
) {
    /**
     * Only popup may be absent; a missing other field fails decoding.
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
         * Absent keys decode as empty strings.
         */
        @Serializable
        data class Popup(
            val title: String = "",
            val description: String = "",
            val badgeImageUrl: String = "",
        )
    }
}
