package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects
import com.dralanex.home.shared.entity.learnerJourney.toShortString

sealed class LearnerJourneyAction {
    data class ApplyEvents(val events: List<LearnerJourneyEvent>) : LearnerJourneyAction() {
        // Events are printed in their short form to keep logs compact
        override fun toString(): String = "ApplyEvents(events=${events.toShortString()})"
    }

    /**
     * effects defaults to an empty SyncEffects, so a merge can be sent without any. The default
     * toString prints the whole remote journey.
     */
    data class MergeWithRemote(
        val remote: LearnerJourney,
        val effects: SyncEffects = SyncEffects()
    ) : LearnerJourneyAction()

    data object Reset : LearnerJourneyAction()

    data object ClearProgress : LearnerJourneyAction()

    data class Initialize(val learnerId: LearnerId, val events: List<LearnerJourneyEvent>) :
        LearnerJourneyAction() {
        /**
         * As in ApplyEvents, the events use the short form, but learnerId still prints in full.
         */
        override fun toString(): String =
            "Initialize(learnerId=$learnerId, events=${events.toShortString()})"
    }

    data class SetStreakSummary(val streakSummary: LearnerJourney.StreakSummary) :
        LearnerJourneyAction()
}
