/*
 * Wraps the injected journey API as a remote repository whose calls return Result values instead
 * of throwing. Each of the four operations has its own Mutex, so two calls of the same kind run
 * one after the other, while calls of different kinds can overlap. Every call goes through
 * loadApi, which maps the API model to a local entity, logs success and turns ordinary exceptions
 * into Result.failure.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.remote

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsRequest
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsResponse
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JourneyApiRemoteLearnerStateRepository : RemoteLearnerStateRepository, KoinComponent {
    /**
     * Koin resolves this lazily on first access, which happens inside an apiLoader lambda, so a
     * failed lookup surfaces as a failed Result.
     */
    private val learnerJourneyAPI by inject<LearnerJourneyAPI>()

    // Runs one API call at a time per mutex; cancellation is rethrown, other errors are logged and wrapped.
    private suspend fun <T> Mutex.loadApi(
        apiLoader: suspend () -> T,
        onSuccess: suspend () -> Unit
    ): Result<T> {
        withLock {
            try {
                val result = apiLoader()
                // onSuccess runs only after apiLoader returns, and it runs inside the try, so an
                // exception from onSuccess makes the call report failure even though the API call
                // finished.
                onSuccess()
                return Result.success(result)
            } catch (e: Exception) {
                // CancellationException is a subclass of Exception, so without this check a
                // cancelled coroutine would be reported as an ordinary failure and the caller
                // would carry on.
                if (e is kotlin.coroutines.cancellation.CancellationException) throw e
                Log.e(e)
                return Result.failure(e)
            }
        }
    }

    private val syncEvents = Mutex()
    /**
     * The request is converted to the API model before the call, and the response is mapped back
     * afterwards, so a mapping error also comes back as a failure.
     */
    override suspend fun syncEvents(
        syncEventsRequest: SyncEventsRequest,
        includeJourney: Boolean,
        learnerId: LearnerId
    ): Result<SyncEventsResponse> = syncEvents.loadApi(
        apiLoader = {
            learnerJourneyAPI.syncEvents(syncEventsRequest.toDataModel(), includeJourney).toLocalEntity()
        },
        onSuccess = {
            Log.i(
                title = "JourneyApiRemoteLearnerStateRepository - Sync Events",
                message = "Success",
            )
        }
    )

    private val getProgress = Mutex()
    override suspend fun getLearnerJourney(learnerId: LearnerId): Result<LearnerJourney.Progress> = getProgress.loadApi(
        apiLoader = {
            learnerJourneyAPI.getLearnerProgress().toProgress()
        },
        onSuccess = {
            Log.i(
                title = "JourneyApiRemoteLearnerStateRepository - Get Progress",
                message = "Success",
            )
        }
    )

    private val getStreak = Mutex()
    override suspend fun getStreakSummary(): Result<LearnerJourney.StreakSummary> = getStreak.loadApi(
        apiLoader = {
            learnerJourneyAPI.getStreakSummary().toStreakSummary()
        },
        onSuccess = {
            Log.i(
                title = "JourneyApiRemoteLearnerStateRepository - Get Streak Summary",
                message = "Success",
            )
        }
    )

    private val deleteProgress = Mutex()
    override suspend fun deleteLearnerJourney(learnerId: LearnerId): Result<Unit> = deleteProgress.loadApi(
        apiLoader = {
            learnerJourneyAPI.deleteLearnerJourney()
        },
        onSuccess = {
            Log.i(
                title = "JourneyApiRemoteLearnerStateRepository - Delete Progress",
                message = "Success",
            )
        }
    )
}
