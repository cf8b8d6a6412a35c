package com.dralanex.home.shared.entity.learnerJourney

/**
 * Represents UI progress of the lesson.
 */
data class LessonProgress(
    val state: LearnerProgressState,
    val completionPercentage: Float,
) {
    companion object {
        /**
         * Starting value: NONE state with zero completion, so no progress is shown.
         */
        val None = LessonProgress(LearnerProgressState.NONE, 0f)
    }
}
