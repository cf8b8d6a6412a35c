/*
 * Records progress events by turning the array into a list and passing the whole batch to the
 * injected event receiver in one call, without filtering or reordering.
 */
package com.dralanex.home.shared.domain.useCase.progress

import com.dralanex.home.shared.domain.useCase.learnerJourney.LearnerJourneyEventReceiver
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent

class RecordLearnerProgressEventsWithBufferUseCase(
    private val eventReceiver: LearnerJourneyEventReceiver
) : RecordLearnerProgressEventsUseCase {
    override suspend fun invoke(events: Array<LearnerJourneyEvent>) {
        eventReceiver.receiveEvents(events.toList())
    }
}
