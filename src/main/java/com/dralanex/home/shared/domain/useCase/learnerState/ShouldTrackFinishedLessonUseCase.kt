package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

/**
 * Decides whether a lesson should move to Finished. Implementations choose their own result when
 * loading content fails, so callers must check what each content type returns.
 */
interface ShouldTrackFinishedLessonUseCase {

    /**
     * @return true if the entire lesson journey state should be set to Finished.
     * @param lessonContentStatus in case multiple clients are updating the learner state at the same time from different UI components.
     * If so, the state should only be updated if the first client updated to finished has triggered the state update.
     *
     * !!IMPORTANT: Check returning `true` for whatever states are supported in each content type.
     * If the use case is using strategy `contentRepository.getLessonSteps(...)` is it returning success for that content type, etc !!!!
     **/
    suspend operator fun invoke(
        lessonStep: LessonStep,
        lessonContentStatus: ContentStatus?
    ): Boolean

}
