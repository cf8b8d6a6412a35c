package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

/**
 * Decides whether a lesson should move to Started. The status passed in is the step's status at
 * trigger time, so repeats can be rejected.
 */
interface ShouldTrackStartedLessonUseCase {

    /**
     * @return true if the entire lesson journey state should be set to Started.
     * @param stepStatusWhenTriggered in case multiple clients are updating the learner state at the same time from different UI components.
     * If so, the state should only be updated if the first client updated to finished has triggered the state update.
     */
    suspend operator fun invoke(
        lessonStep: LessonStep,
        stepStatusWhenTriggered: ContentStatus
    ): Boolean

}
