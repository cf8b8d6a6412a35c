package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

interface LearnerJourneyApiModel {

    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        abstract val createdAt: Instant
        abstract val id: String
        abstract val tz: String
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("lesson-started")
        data class LessonStarted(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int
        ) : LearnerEvent()
    }

}
