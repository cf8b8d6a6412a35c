/*
 * Adds an extension property that reads the current journey from a repository's state.
 */
@file:JvmName("LearnerJourneyRepositoryKt")

package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

/**
 * Each access reads state.value once, so callers get a snapshot and no later changes.
 */
val LearnerJourneyRepository.currentJourney: LearnerJourney
    get() = state.value.learnerJourney
