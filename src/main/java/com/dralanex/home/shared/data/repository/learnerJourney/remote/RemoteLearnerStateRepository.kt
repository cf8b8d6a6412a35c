package com.dralanex.home.shared.data.repository.learnerJourney.remote

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsRequest
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse

/**
 * Implementations return failures inside Result rather than throwing from these suspend calls.
 */
interface RemoteLearnerStateRepository {
    /**
     * Sync the learner's state with the server
     *
     * Learner state updates are done by sending a list of updates (event journals)
     * to the server.
     *
     * @param syncEventsRequest the list of events to sync to the server
     * @param includeJourney whether the server should return the learner journey data
     * @return the sync response, or an error
     */
    suspend fun syncEvents(
        syncEventsRequest: SyncEventsRequest,
        includeJourney: Boolean,
        learnerId: LearnerId
    ): Result<SyncEventsResponse>

    /**
     * Get the learner's Journey from the server
     *
     * @return the learner's journey progress, or an error
     */
    suspend fun getLearnerJourney(learnerId: LearnerId): Result<LearnerJourney.Progress>

    /**
     * A successful result may still hold null, so callers must handle an absent summary separately
     * from a failure.
     */
    suspend fun getStreakSummary(): Result<LearnerJourney.StreakSummary>
    suspend fun deleteLearnerJourney(learnerId: LearnerId): Result<Unit>
}
