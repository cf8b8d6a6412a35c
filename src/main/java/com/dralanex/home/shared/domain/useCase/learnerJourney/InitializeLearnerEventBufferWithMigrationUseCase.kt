/*
 * Sets up the learner event buffer under a mutex, either by migrating legacy user state or by
 * loading the buffer from disk. A stored version below 2 turns the legacy state into events
 * stamped with the learner id, the current time, the time-zone id and generated UUIDs, loads them
 * and records version 2. Otherwise it reads from disk and falls back to an empty buffer if that
 * read fails. Cancellation is rethrown, and other errors become Result.failure.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.userState.UserStateRepositoryV1
import com.dralanex.home.shared.data.repository.userState.toEventList
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InitializeLearnerEventBufferWithMigrationUseCase(
    private val eventBuffer: LearnerJourneyEventBuffer,
    private val userStateRepositoryV1: UserStateRepositoryV1,
    private val getLearnerIdUseCase: GetLearnerIdUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val uuidGenerator: UuidGenerator,
) : InitializeLearnerEventBufferUseCase {
    /**
     * Serializes concurrent calls, so two callers cannot migrate or load the buffer at the same
     * time.
     */
    private val initMutex = Mutex()

    override suspend operator fun invoke(): Result<Unit> = initMutex.withLock {
        try {
            val legacyUserState = userStateRepositoryV1.fullUserState
            // A learner-id failure throws here and becomes Result.failure before the buffer is
            // touched.
            val learnerId = getLearnerIdUseCase().getOrThrow()

            // Migrate previous version
            if(legacyUserState.version < 2) {
                // For example, a stored version of 1 takes this branch, and versions 2 and above
                // read from disk.
                Log.i("InitializeLearnerEventBufferUseCase", "Detected legacyUserState version ${legacyUserState.version}, migrating")
                Log.i("InitializeLearnerEventBufferUseCase", "The Learner Id = $learnerId")

                // The version is written only after the buffer is filled, so a failure here leaves
                // it below 2 and the next call migrates again.
                val legacyEvents = legacyUserState.toEventList(
                    learnerId = learnerId,
                    timeOfMigration = dateTimeProvider.now(),
                    uuidGenerator = uuidGenerator,
                    tz = dateTimeProvider.currentTimeZone().id,
                )
                // Initialize the event buffer with the legacy events
                eventBuffer.initializeFromEvents(legacyEvents)

                // Set version
                userStateRepositoryV1.setVersion(2)
                Log.i("InitializeLearnerEventBufferUseCase", "Migration complete. Setting legacyUserState to version ${legacyUserState.version}")
            } else {
                Log.i("InitializeLearnerEventBufferUseCase", "Detected legacyUserState version ${legacyUserState.version}, reading from disk")
                try {
                    eventBuffer.initializeFromDisk()
                } catch (err : CancellationException) {
                    // Rethrown so that cancellation is not treated as corrupt data that wipes the
                    // buffer.
                    throw err
                } catch (err : Throwable) {
                    // Discard the corrupt event buffer
                    Log.e(Exception("InitializeLearnerEventBufferUseCase: Corrupt event buffer on disk, clearing the event buffer: ${err.message}", err))
                    // Replacing unreadable data with an empty buffer keeps initialization
                    // successful, at the cost of those events.
                    eventBuffer.initializeFromEvents(listOf())
                }

                // This check only logs, and it runs only on the disk path.
                if(eventBuffer.values.size > EVENT_BUFFER_SIZE_WARNING_THRESHOLD) {
                    Log.e(
                        Exception("InitializeLearnerEventBufferUseCase: large unsynced event buffer size=${eventBuffer.values.size}, learnerId=$learnerId")
                    )
                }
            }

            Result.success(Unit)
        } catch (err: CancellationException) {
            throw err
        } catch (e: Throwable) {
            Log.e(Exception("InitializeLearnerEventBufferUseCase: failed to initialize: ${e.message}", e))
            // Errors from either branch are returned to the caller instead of thrown.
            Result.failure(e)
        }
    }
}
