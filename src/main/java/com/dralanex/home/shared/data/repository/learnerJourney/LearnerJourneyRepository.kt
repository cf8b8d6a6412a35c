/*
 * Publishes learner journey state as a read-only StateFlow and accepts actions through update or
 * by emitting into the public mutable updateFlow.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LearnerJourneyRepository {
    val state: StateFlow<LearnerJourneyState>

    val updateFlow: MutableSharedFlow<LearnerJourneyAction>

    suspend fun update(action: LearnerJourneyAction)
}
