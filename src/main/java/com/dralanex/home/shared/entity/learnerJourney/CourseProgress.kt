/*
 * Pairs a learner progress state with a completion percentage held as a float.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class CourseProgress(
    val state: LearnerProgressState,
    val completionPercentage: Float
)
