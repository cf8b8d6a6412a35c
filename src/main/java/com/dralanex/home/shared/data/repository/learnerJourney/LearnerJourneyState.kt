/*
 * Models whether a learner journey has been loaded. Before initialization the state still exposes
 * an empty journey; once initialized it also carries the learner's id.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

sealed class LearnerJourneyState {

    abstract val learnerJourney: LearnerJourney

    data object NotInitialized : LearnerJourneyState() {
        override val learnerJourney: LearnerJourney = LearnerJourney.empty
    }

    data class Initialized(
        val learnerId: LearnerId,
        override val learnerJourney: LearnerJourney,
    ) : LearnerJourneyState()
}


/**
 * Casts this state to Initialized or throws IllegalStateException naming the actual state class.
 */
internal fun LearnerJourneyState.initializedOrThrow() : LearnerJourneyState.Initialized {
    return checkNotNull(this as? LearnerJourneyState.Initialized) {
        "LearnerJourneyState is not initialized: Expected ${LearnerJourneyState.Initialized::class.simpleName} but got ${this::class.simpleName}"
    }
}
