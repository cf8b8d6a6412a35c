package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

interface LearnerJourneyApiModel {
    /** Discriminated by JSON `"event"`. */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        abstract val createdAt: kotlin.time.Instant
        abstract val id: String
        abstract val tz: String
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("step-started")
        data class LessonStepStarted(
            @Contextual override val createdAt: kotlin.time.Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
            val stepId: Int,
            val courseId: Int?,
        ) : LearnerEvent()
    }

}
