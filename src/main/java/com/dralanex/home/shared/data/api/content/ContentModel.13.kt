package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.SongCategory
import kotlinx.serialization.Serializable

/**
 * Groups the API payload types for content.
 */
interface ContentModel {
    /**
     * Only nameFormatted has a default, so it alone may be missing from the input; the nullable
     * image fields must still be present. Null song ids pass through to SongCategory unchanged.
     */
    @Serializable
    data class SongCategoryPayload(
        val id: Int,
        val slug: String,
        val name: String,
        val nameFormatted: String? = null,
        val description: String,
        val tileImage: String?,
        val heroImage: String?,
        val highlightedSongs: List<Int?>,
        val isHighlighted: Boolean,
        val selectedSongs: List<Int?>,
    ) {
        // An empty formatted name falls back to the plain name.
        fun toContent(): SongCategory = SongCategory(
            id = id,
            slug = slug,
            name = name,
            nameFormatted = nameFormatted?.takeIf { it.isNotEmpty() } ?: name,
            description = description,
            tileImage = tileImage.pictureUrl(),
            heroImage = heroImage.pictureUrl(),
            highlightedSongs = highlightedSongs,
            isHighlighted = isHighlighted,
            selectedSongs = selectedSongs,
        )
    }
}
