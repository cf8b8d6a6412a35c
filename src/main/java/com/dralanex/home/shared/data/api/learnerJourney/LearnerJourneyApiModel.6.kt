package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import kotlin.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

internal interface LearnerJourneyApiModel {
    @Serializable
    data class GetProfilePreferencesResponse(
        val level: ProfileLevel?,
        val preferredStyle: String?,
        val initialLessonId: Int?,
        val initialCourseId: Int?,
    ) {
        /**
         * Copies each field unchanged, so a null in the response stays null in ProfilePreferences.
         */
        fun toProfilePreferences(): ProfilePreferences =
            ProfilePreferences(
                level = level,
                preferredStyle = preferredStyle,
                initialLessonId = initialLessonId,
                initialCourseId = initialCourseId,
            )
    }

    /**
     * Learner events, serialized polymorphically with the `event` field as discriminator.
     */
    @Serializable
    @JsonClassDiscriminator("event")
    sealed class LearnerEvent {
        /**
         * Every event subclass supplies these four fields. No subclass may declare a property
         * named `event`, because the discriminator uses that name.
         */
        abstract val id: String
        abstract val createdAt: Instant
        abstract val tz: String
        abstract val contentReleaseTag: String
    }
}
