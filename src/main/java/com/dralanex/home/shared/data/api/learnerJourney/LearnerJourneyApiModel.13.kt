package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

sealed interface LearnerJourneyApiModel {

    // Polymorphic learner event; the concrete type is written to the "event" field.
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        abstract val createdAt: Instant
        abstract val id: String
        abstract val tz: String
        /**
         * Nullable but with no default, so the key must still be present in the JSON unless the
         * Json configuration relaxes explicit nulls.
         */
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("step-finished")
        data class LessonStepFinished(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
            val stepId: Int,
            val courseId: Int?,
        ) : LearnerEvent()
    }
}
