/*
 * Contract for deleting learner progress, reporting the outcome as a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface DeleteLearnerProgressUseCase {
    suspend operator fun invoke(): Result<Unit>
}
