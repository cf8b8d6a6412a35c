package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.SongCollection
import kotlinx.serialization.Serializable

interface ContentModel {

    /**
     * Image keys lack defaults, so they must appear in the JSON, even as null.
     */
    @Serializable
    data class SongCollectionPayload(
        val id: Int,
        val name: String,
        val nameFormatted: String? = null,
        val slug: String,
        val description: String,
        val tileImage: String?,
        val heroImage: String?,
        val selectedSongs: List<Int?>
    ) {
        /**
         * Uses name when nameFormatted is null; null song ids pass through.
         */
        fun toContent(backgroundColor: String): SongCollection =
            SongCollection(
                id,
                name,
                formatNewLines(nameFormatted ?: name),
                slug,
                description,
                pictureUrl(tileImage),
                pictureUrl(heroImage),
                selectedSongs,
                backgroundColor
            )
    }
}
