package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {

    /**
     * Fields with defaults may be absent from the JSON and take those values; the others must be
     * present. The JSON key "sublevel" fills subLevel.
     */
    @Serializable
    data class Song(
        val songId: Int? = 0,
        val courseId: Int,
        val name: String = "",
        val songSlug: String,
        val legalStatus: String = "",
        val artist: String,
        val level: String,
        val tileImage: String? = "",
        val isPremium: Boolean,
        val isNew: Boolean,
        @SerialName("sublevel") val subLevel: Int? = null,
    ) : ParsingHelper {
        /**
         * lessonId is not in the payload, so the caller supplies it. The sub-level is converted
         * using the converted level, not the raw string.
         */
        fun toContent(lessonId: Int) = com.dralanex.home.shared.entity.Song(
            songId = songId,
            lessonId = lessonId,
            courseId = courseId,
            name = name,
            songSlug = songSlug,
            legalStatus = legalStatus,
            artist = artist,
            level = userLevelFrom(level),
            tileImage = pictureUrl(tileImage),
            isPremium = isPremium,
            isNew = isNew,
            subLevel = userSubLevelFrom(subLevel, userLevelFrom(level))
        )
    }
}
