package com.dralanex.home.shared.data.api.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentModel {
    interface CollectionResponse {
        @Serializable
        data class Course(
            val level: String,
            val lessons: List<Lesson>,
        )
    }

    /**
     * The JSON key is "lastmodified". Decoding or encoding needs a serializer for T.
     */
    @Serializable
    data class Content<T>(
        @SerialName(value = "lastmodified")
        val lastModified: Int,
        val payload: T
    )
}
