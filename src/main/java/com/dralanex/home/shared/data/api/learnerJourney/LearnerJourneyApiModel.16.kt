package com.dralanex.home.shared.data.api.learnerJourney

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Groups learner journey API models; contextual Instant fields need a serializer registered at
 * runtime.
 */
interface LearnerJourneyApiModel {

    // A lesson identifier and the time the lesson was reviewed.
    @Serializable
    data class LessonAssessment(
        val lessonId: String,
        @Contextual val reviewedAt: Instant,
    )
}
