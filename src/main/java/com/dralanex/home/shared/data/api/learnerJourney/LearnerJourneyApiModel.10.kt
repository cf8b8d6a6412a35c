package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

sealed interface LearnerJourneyApiModel {
    /**
     * The JSON field "event" selects the subclass by its SerialName, so "lesson-finished" decodes
     * as LessonFinished; an unlisted value fails to decode.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        /**
         * Every event subclass must override these shared fields.
         */
        abstract val createdAt: Instant
        abstract val id: String
        abstract val tz: String
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("lesson-finished")
        data class LessonFinished(
            // Resolved from the serializers module, falling back to the built-in Instant serializer
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()
    }
}
