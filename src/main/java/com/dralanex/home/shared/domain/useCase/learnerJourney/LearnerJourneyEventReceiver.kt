/*
 * Contract for accepting a batch of learner journey events in a suspending call.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent

interface LearnerJourneyEventReceiver {
    suspend fun receiveEvents(events: List<LearnerJourneyEvent>)
}
