/*
 * Initializes the learner journey for the current learner, with a mutex so that concurrent calls
 * run one at a time. It reads the learner id and skips the work when the repository state is
 * already Initialized for that same id. Otherwise it prepares the event buffer, snapshots its
 * values and passes them with the id to the repository as an Initialize action. It then syncs
 * events including the journey. Any error except cancellation is logged and returned as a failure
 * result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyState
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class InitializeLearnerJourneyWithEventsUseCase(
    private val eventBuffer: LearnerJourneyEventBuffer,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val syncLearnerJourneyEventsUseCase: SyncLearnerJourneyEventsUseCase,
    private val initializeLearnerEventBufferUseCase: InitializeLearnerEventBufferUseCase,
    private val getCurrentLearnerIdUseCase: GetLearnerIdUseCase,
) : InitializeLearnerJourneyUseCase {
    /**
     * Serializes invoke so that two calls cannot interleave their check-then-initialize steps.
     */
    private val initMutex = Mutex()

    override suspend operator fun invoke(): Result<Unit> =
        initMutex.withLock {
            try {
                val id = getCurrentLearnerIdUseCase().getOrThrow()
                val currentState = learnerJourneyRepository.state.value
                // A state that is Initialized for a different learner id falls through, so the
                // journey is initialized again.
                if (currentState is LearnerJourneyState.Initialized && currentState.learnerId == id) {
                    Log.i(
                        TAG,
                        "LearnerJourney is already initialized " +
                            "for learnerId= $id, skipping init",
                    )
                    return@withLock Result.success(Unit)
                }
                // This runs before eventBuffer.values is read; if it fails, it throws into the
                // catch and the repository is left untouched.
                initializeLearnerEventBufferUseCase().getOrThrow()
                // toList takes a snapshot, so later changes to the buffer do not alter the list
                // passed to Initialize.
                val bufferedEvents =
                    eventBuffer.values.toList()

                learnerJourneyRepository.update(
                    LearnerJourneyAction.Initialize(
                        id,
                        bufferedEvents,
                    ),
                )
                // This runs only after the repository has the initialized state; only an exception
                // thrown here makes the result a failure.
                syncLearnerJourneyEventsUseCase(includeJourney = true)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (error: Throwable) {
                Log.e(
                    Exception(
                        "Failed to initialize LearnerJourney: ${error.message}",
                        error,
                    ),
                )
                Result.failure(error)
            }
        }

    private companion object {
        private const val TAG = "InitializeLearnerJourneyUseCase"
    }
}
