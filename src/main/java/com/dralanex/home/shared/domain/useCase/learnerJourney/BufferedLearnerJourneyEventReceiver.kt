package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class BufferedLearnerJourneyEventReceiver(
    private val eventBuffer: LearnerJourneyEventBuffer,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val syncLearnerJourneyEventsUseCase: SyncLearnerJourneyEventsUseCase,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    /**
     * Debounce window for API sync triggering.
     */
    private val apiSyncDebounceMs: Long = 200,
) : LearnerJourneyEventReceiver {

    /**
     * Has no replay or buffer. Emitting with no collector drops the value, and with a collector
     * emit suspends until it is taken.
     */
    private val syncFlow = MutableSharedFlow<Unit>()

    init {
        // Debounced API sync trigger
        coroutineScope.launch {
            // A burst of events with gaps under 200 ms triggers one sync, which runs 200 ms after
            // the last emission.
            syncFlow.debounce(apiSyncDebounceMs).collect {
                syncLearnerJourneyEventsUseCase(includeJourney = false)
            }
        }
    }

    /**
     * Receives learner journey events and:
     * 1. Updates local cache immediately
     * 2. Updates UI immediately (optimistic)
     * 3. Triggers debounced API sync
     */
    override suspend fun receiveEvents(events: List<LearnerJourneyEvent>) {
        // Buffered before the UI update, so the events are kept even if the update throws.
        eventBuffer.addEvents(events)

        // Update UI immediately (optimistic)
        val action = LearnerJourneyAction.ApplyEvents(events)
        learnerJourneyRepository.update(action)

        // Signal sync needed (debounced) - don't wait
        coroutineScope.launch {
            syncFlow.emit(Unit)
        }
    }
}
