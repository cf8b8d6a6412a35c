/*
 * Declares a suspending initialization step whose outcome is returned as a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface InitializeLearnerJourneyUseCase {
    suspend operator fun invoke(): Result<Unit>
}
