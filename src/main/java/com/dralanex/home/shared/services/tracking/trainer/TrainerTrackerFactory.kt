package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.entity.LessonStep

/**
 * Interface for creating instances of a trainer tracker.
 * Implementations of this interface will provide the specific logic for creating a TrainerTracker object,
 * which tracks events related to a trainer's lesson progress or trainer interactions.
 */
interface TrainerTrackerFactory {
    /**
     * Creates an instance of a TrainerTracker.
     * @param lessonStep The lessonStep to track.
     * @return A TrainerTracker instance used for tracking trainer events.
     */
    fun createTrainerTracker(lessonStep: LessonStep): TrainerTracker
}
