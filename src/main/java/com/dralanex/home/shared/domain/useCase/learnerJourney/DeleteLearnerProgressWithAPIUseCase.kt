/*
 * Deletes the learner journey on the server for the id from GetLearnerIdUseCase, then drops that
 * learner's buffered events and clears local progress. The steps must run in this order.
 * getOrThrow turns a failed Result into an exception, so any failure skips the remaining steps and
 * is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.remote.RemoteLearnerStateRepository
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.services.log.Log

class DeleteLearnerProgressWithAPIUseCase(
    private val remoteLearnerStateRepository: RemoteLearnerStateRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val eventBuffer: LearnerJourneyEventBuffer,
    private val getLearnerIdUseCase: GetLearnerIdUseCase
) : DeleteLearnerProgressUseCase {

    override suspend operator fun invoke(): Result<Unit> = try {
        Log.d(TAG, "Attempting to delete learner progress...")
        // A failed id lookup is rethrown here, so nothing is deleted remotely or locally.
        val learnerId = getLearnerIdUseCase().getOrThrow()
        remoteLearnerStateRepository.deleteLearnerJourney(learnerId).getOrThrow()

        // Clean up local event buffer
        val eventsToRemove = eventBuffer.values.filter { it.learnerId == learnerId }
        eventBuffer.removeAll(eventsToRemove)

        // Clear local progress
        learnerJourneyRepository.update(LearnerJourneyAction.ClearProgress)
        Log.d(TAG, "Successfully deleted learner progress for learnerId: $learnerId")
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }

    companion object {
        private const val TAG = "DeleteLearnerProgressUseCase"
    }
}
