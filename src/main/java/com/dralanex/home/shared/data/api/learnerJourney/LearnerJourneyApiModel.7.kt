package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

sealed interface LearnerJourneyApiModel {

    /**
     * The JSON field "event" picks the subclass by its SerialName, e.g. "course-finished". Instant
     * fields are Contextual, so the Json instance must register an Instant serializer.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {


        /**
         * Identifies which content release this event belongs to.
         *
         * Optional.
         */
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("course-finished")
        data class CourseFinished(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val courseId: Int,
        ) : LearnerEvent()
    }
}
