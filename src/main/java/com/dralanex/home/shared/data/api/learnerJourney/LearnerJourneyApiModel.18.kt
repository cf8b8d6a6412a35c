package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import kotlinx.serialization.Serializable

/**
 * Groups the serializable request and response bodies for the learner journey API.
 */
interface LearnerJourneyApiModel {

    // ──────────────────────────────────────────────────
    // Profile Preferences
    // ──────────────────────────────────────────────────

    @Serializable
    data class PutProfilePreferencesRequest(
        val level: ProfileLevel?,
        val preferredStyle: String?,
        val initialLessonId: Int?,
        val initialCourseId: Int?,
        val initialContentReleaseTag: String?,
    ) {
        /**
         * Maps the request onto the domain preferences. initialContentReleaseTag is not passed on,
         * so it exists only in the request body.
         */
        fun toProfilePreferences() = ProfilePreferences(
            level = level,
            preferredStyle = preferredStyle,
            initialLessonId = initialLessonId,
            initialCourseId = initialCourseId,
        )
    }

    @Serializable
    data class PutProfilePreferencesResponse(
        val message: String,
    )
}
