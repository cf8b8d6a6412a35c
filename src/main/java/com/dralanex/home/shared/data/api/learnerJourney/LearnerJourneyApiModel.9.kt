package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

sealed interface LearnerJourneyApiModel {

    @Serializable
    @OptIn(ExperimentalTime::class)
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {

        @Serializable
        @OptIn(ExperimentalTime::class)
        @SerialName("lesson-favorited")
        data class LessonFavorited(
            @Contextual
            override val createdAt: Instant,
            override val id: String,
            override val tz: String,
            override val contentReleaseTag: String?,
            val lessonId: Int,
        ) : LearnerEvent()
    }

}
