package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.SongInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {
    /**
     * The JSON keys song_id and legal_status are snake case; name and slug match their property
     * names.
     */
    @Serializable
    data class LessonStepSongInfo(
        @SerialName("song_id")
        val songId: Int,
        val name: String,
        val slug: String,
        @SerialName("legal_status")
        val legalStatus: String?
    ) {
        // A missing legal status is reported as "NA"
        fun toContent(): SongInfo = SongInfo(
            songId,
            name,
            slug,
            legalStatus ?: "NA",
            null
        )
    }

    /**
     * The lessons payload is read from a single top-level "lessons" key.
     */
    @Serializable
    data class LessonStepsContent(
        val lessons: LessonStepsPayloadWrapper
    )

}
