package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.Serializable

interface LearnerJourneyApiModel {

    /**
     * Every property lacks a default, so decoding fails when any key is missing from the JSON.
     */
    @Serializable
    data class ProgressPayload(
        val courses: List<Course>,
        val lessons: List<Lesson>,
        val steps: List<Step>,
        val lessonAssessment: List<LessonAssessment>,
        val version: Int
    ) {
        // Maps the API lists to entity maps keyed by id; assessments are keyed by their numeric lesson id.
        fun toProgress(): LearnerJourney.Progress {
            // On a repeated id, associateBy keeps the last element, so earlier entries with that
            // id are dropped. Empty lists give empty maps.
            return LearnerJourney.Progress(
                version,
                courses
                    .map { LearnerJourney.Course(it.id, it.status.toEntity()) }
                    .associateBy { it.id },
                lessons
                    .map { LearnerJourney.Lesson(it.id, it.status.toEntity()) }
                    .associateBy { it.id },
                steps
                    .map { LearnerJourney.Step(it.id, it.lessonId, it.status.toEntity()) }
                    .associateBy { it.id },
                lessonAssessment
                    .map { LearnerJourney.LessonAssessment(it.lessonId.toInt(), it.reviewedAt) }
                    .associateBy { it.lessonId },
            )
        }
    }

}
