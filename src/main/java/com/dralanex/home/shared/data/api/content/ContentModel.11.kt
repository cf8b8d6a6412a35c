package com.dralanex.home.shared.data.api.content

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {

    @Serializable
    data class ReleaseTagList(
        val history: List<ReleaseTags>
    )

    /**
     * Optional fields default to null so payloads lacking them still decode; JSON uses lowercase
     * "releasetag" keys.
     */
    @Serializable
    data class ReleaseTags(
        @Serializable(LocalDateTimeExcludeTimeZoneIso8601Serializer::class)
        val releaseDatetime: LocalDateTime,
        @SerialName("releasetag")
        val releaseTag: String,
        val minimalIosVersion: String? = null,
        val minimalAndroidVersion: String? = null,
        @SerialName("quincyReleasetag")
        val quincyReleaseTag: String? = null,
        val description: String? = null,
    ) {
        /**
         * Computed and not serialized; always returns description.
         */
        val iosDescription: String?
            get() = description
    }

}
