package com.dralanex.home.shared.entity.learnerJourney

/**
 * Represents the possible progress states of a lesson or step in the learning journey.
 *
 * These states represent the logical progression within the learner's learning journey:
 * - Lessons and steps transition through these states linearly
 * - Only one item can be in [CURRENT] state, NONE, NEXT, STARTED or FINISHED state.
 * - Used to determine the appropriate UI representation and available user actions.
 */
enum class LearnerProgressState {
    /**
     * No progress exists for this item.
     * - For lessons: The lesson is either locked or available but not started
     * - For steps: No step is currently active within the lesson
     */
    NONE,

    /**
     Lesson will be the current one
     */
    NEXT,

    /**
     * Item has been started (lesson viewed or step begun).
     */
    STARTED,

    /**
     * Item has been completed successfully.
     */
    FINISHED,

    /**
     * Item is currently being worked on/viewed.
     */
    CURRENT,
}
