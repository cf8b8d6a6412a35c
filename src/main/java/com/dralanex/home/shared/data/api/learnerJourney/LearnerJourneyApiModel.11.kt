package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

internal interface LearnerJourneyApiModel {

    /**
     * Learner activity events.
     *
     * The envelope is shared by every event. Event-specific fields are flattened into the same JSON
     * object because [JsonClassDiscriminator] uses `event` as the type discriminator.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {

        /**
         * No subclass may serialize a property named `event`.
         */
        abstract val id: String

        abstract val createdAt: Instant

        abstract val tz: String

        /**
         * Nullable without a default, so decoding needs the key present, even as null, unless the
         * Json configuration relaxes that.
         */
        abstract val contentReleaseTag: String?

        @Serializable
        @SerialName("lesson-liked-assessed")
        data class LessonLikedAssessed(
            @Contextual override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()

    }

}
