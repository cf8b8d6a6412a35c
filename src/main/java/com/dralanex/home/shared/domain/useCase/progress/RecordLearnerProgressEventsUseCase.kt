/*
 * Contract for recording a batch of learner journey events in one suspending call.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent

interface RecordLearnerProgressEventsUseCase {
    suspend operator fun invoke(events: Array<LearnerJourneyEvent>)
}
