/*
 * Holds the current learner journey state in a StateFlow and applies actions to it, logging each
 * attempt. After the state changes successfully, the action is re-emitted on a shared flow for
 * collectors. Failures are logged and swallowed rather than rethrown, except cancellation.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class LearnerJourneyStateRepository : LearnerJourneyRepository {

    private val _state = MutableStateFlow<LearnerJourneyState>(LearnerJourneyState.NotInitialized)
    override val state: StateFlow<LearnerJourneyState> = _state
    private val _updateFlow = MutableSharedFlow<LearnerJourneyAction>()
    override val updateFlow: MutableSharedFlow<LearnerJourneyAction> = _updateFlow

    override suspend fun update(action: LearnerJourneyAction) {
        try {
            Log.i(TAG, "LearnerJourneyRepository: Applying $action...")

            // MutableStateFlow.update may rerun this lambda if another caller changes the state at
            // the same time, so the success log can appear more than once.
            _state.update {
                val result = it.update(action)
                Log.i(TAG, "LearnerJourneyRepository: Successfully applied $action")
                result
            }

            // Runs only after the state change succeeds. With no replay or extra buffer, emit
            // suspends until every current subscriber has received the action.
            updateFlow.emit(action)
        } catch (cause: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates.
            if (cause is CancellationException) throw cause
            val exception = Exception("LearnerJourneyRepository: Failed to apply $action", cause)
            Log.e(exception)
        }
    }

    companion object {
        private const val TAG = "LearnerJourneyRepository"
    }
}
