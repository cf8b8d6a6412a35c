package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {

    /**
     * Maps snake_case JSON keys; song_id and name must be non-null, while slug, legal_status and
     * artists accept null.
     */
    @Serializable
    data class LessonSongInfo(
        @SerialName(value = "song_id") val songId: Int,
        val name: String,
        @SerialName(value = "slug") val songSlug: String?,
        @SerialName(value = "legal_status") val songLicense: String?,
        @SerialName(value = "artists") val artistsInfo: List<LessonSongArtisInfo>?
    )
}
