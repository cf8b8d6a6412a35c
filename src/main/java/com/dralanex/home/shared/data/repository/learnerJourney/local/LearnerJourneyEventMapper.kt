package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent

/**
 * Abstraction responsible for converting learner journey events between the domain model
 * and a local persisted format.
 */
interface LearnerJourneyEventMapper {
    /**
     * Produces the string that decode reads back, so both must agree on one format.
     */
    fun encode(events: Collection<LearnerJourneyEvent>): String
    suspend fun decode(jsonString: String): List<LearnerJourneyEvent>
}
