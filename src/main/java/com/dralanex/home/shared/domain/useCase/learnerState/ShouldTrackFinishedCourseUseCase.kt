package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

/**
 * Decides whether a course should move to Finished. A course that is already Finished must never
 * be reported again.
 */
interface ShouldTrackFinishedCourseUseCase {

    /**
     * @return true if the entire course journey state should be set to Finished.
     * @param courseContentStatus in case multiple clients are updating the learner state at the same time from different UI components.
     * If so, the state should only be updated if the first client updated to finished has triggered the state update.
     */
    suspend operator fun invoke(
        courseId: Int,
        courseContentStatus: ContentStatus?
    ): Boolean

}
