/*
 * Bundles the learner journey events to sync with the instant of the last update.
 */
package com.dralanex.home.shared.entity.learnerJourney

import kotlin.time.Instant

data class SyncEventsRequest(
    val lastUpdate: Instant,
    val events: List<LearnerJourneyEvent>
)
