package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

interface LearnerJourneyApiModel {
    /**
     * The "event" field picks the subclass by SerialName; "course-started" decodes to
     * CourseStarted.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        abstract val createdAt: Instant
        abstract val id: String
        abstract val tz: String
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("course-started")
        data class CourseStarted(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val courseId: Int,
        ) : LearnerEvent()
    }
}
