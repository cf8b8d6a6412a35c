package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

interface LearnerJourneyApiModel {
    @Serializable
    data class Lesson(
        val id: Int,
        val status: ContentStatus,
    )

    /**
     * The JSON field "event" names the subtype, such as "lesson-unfavorited", in place of the
     * default "type" key.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        /**
         * createdAt is contextual, so the Json instance needs an Instant serializer registered in
         * its serializers module.
         */
        @Serializable
        @SerialName("lesson-unfavorited")
        data class LessonUnfavorited(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()

    }
}
