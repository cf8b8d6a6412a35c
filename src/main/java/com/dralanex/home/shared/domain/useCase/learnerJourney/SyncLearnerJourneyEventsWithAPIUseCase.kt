/*
 * Sends the current learner's buffered journey events to the remote learner-state service and
 * folds the server's reply back into local state. The learner id is read, the shared event buffer
 * is filtered to that learner, syncEvents is called, and the returned state is merged into the
 * journey repository. Only after that merge are the sent events removed from the buffer and the
 * returned effects handed to the listener, so a failed call leaves the events buffered for a later
 * attempt. Any failure other than coroutine cancellation is logged and returned as a failed
 * Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.remote.RemoteLearnerStateRepository
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.SyncEventsRequest
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.currentTime
import java.util.concurrent.CancellationException

/**
 * Purges the current learner's events in the buffer
 * by sending them to the server.
 */
class SyncLearnerJourneyEventsWithAPIUseCase internal constructor(
    private val remoteLearnerStateRepository: RemoteLearnerStateRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val eventBuffer: LearnerJourneyEventBuffer,
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val syncEffectsListener: SyncEffectsListener,
) : SyncLearnerJourneyEventsUseCase {
    override suspend operator fun invoke(includeJourney: Boolean): Result<Unit> {
        return try {
            Log.i(
                title = TAG,
                message = "Attempting to sync learner journey events...",
            )
            // getOrThrow turns a missing learner id into an exception, which the outer catch
            // converts to a failed Result before the buffer is touched.
            val learnerId = getLearnerIdUseCase().getOrThrow()
            val allEvents = eventBuffer.values
            // The buffer can hold events from other learners; only events whose learnerId matches
            // are sent and later removed, so the rest stay buffered.
            val learnerEvents =
                allEvents
                    .filter { it.learnerId == learnerId }

            Log.i(
                title = TAG,
                message = "Found ${learnerEvents.size} events for learner $learnerId of total ${allEvents.size} events",
            )

            // With no events the call is skipped, unless includeJourney asks for the remote
            // journey; in that case an empty event list is still sent so the journey can be
            // fetched.
            if (learnerEvents.isEmpty() && !includeJourney) {
                Log.i(
                    title = TAG,
                    message = "No events for learner $learnerId found, sync skipped",
                )
                return Result.success(Unit)
            }

            Log.i(
                title = TAG,
                message = "Syncing ${learnerEvents.size} events for learner $learnerId, includeJourney: $includeJourney...",
            )

            // onFailure rethrows the repository error wrapped with context, so getOrThrow is
            // reached only on success and the outer catch logs the wrapped exception.
            remoteLearnerStateRepository
                .syncEvents(
                    syncEventsRequest =
                        SyncEventsRequest(
                            lastUpdate = currentTime(),
                            events = learnerEvents.toList(),
                        ),
                    includeJourney = includeJourney,
                    learnerId = learnerId,
                ).onFailure { throwable ->
                    throw Exception(
                        "$TAG: RemoteLearnerStateRepository.syncEvents call failed: ${throwable.message}",
                        throwable,
                    )
                }.getOrThrow()
                .let { learnerState ->
                    learnerJourneyRepository.update(
                        LearnerJourneyAction.MergeWithRemote(
                            remote =
                                LearnerJourney(
                                    progress = learnerState.progress ?: LearnerJourney.Progress.empty,
                                    favoriteLessons = learnerState.favoriteLessons ?: LearnerJourney.FavoriteLessons.empty,
                                    streakSummary = learnerState.streakSummary ?: LearnerJourney.StreakSummary.empty,
                                    earnedAchievements = learnerState.earnedAchievements ?: LearnerJourney.EarnedAchievements.empty,
                                ),
                            effects = learnerState.effects,
                        ),
                    )
                    // learnerEvents is the list filtered before the request, so events added to
                    // the buffer while the request was in flight are not in it and stay for the
                    // next sync.
                    eventBuffer.removeAll(learnerEvents)
                    // A failing effects listener must not fail the sync itself.
                    try {
                        syncEffectsListener(effects = learnerState.effects)
                    } catch (exception: CancellationException) {
                        // Rethrown so the coroutine still cancels instead of the cancellation
                        // being logged and swallowed like a listener error.
                        throw exception
                    } catch (throwable: Throwable) {
                        Log.e(throwable = throwable)
                    }
                    Log.i(
                        title = TAG,
                        message = "Sync successful for learnerId=$learnerId, eventBuffer.size=${eventBuffer.values.size}",
                    )
                }
            Result.success(Unit)
        } catch (exception: CancellationException) {
            // Cancellation propagates rather than being reported as a sync failure.
            throw exception
        } catch (exception: Exception) {
            Log.e(
                throwable =
                    Exception(
                        "$TAG: failed to sync events: ${exception.message}",
                        exception,
                    ),
            )
            // The caller receives the original exception, not the wrapper that was logged.
            Result.failure(exception)
        }
    }

    private companion object {
        const val TAG = "SyncCurrentLearnerJourneyEventsUseCase"
    }
}
