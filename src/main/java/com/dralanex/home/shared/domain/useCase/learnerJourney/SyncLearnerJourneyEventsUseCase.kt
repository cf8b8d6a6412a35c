/*
 * An invokable suspending sync that takes an includeJourney flag and reports the outcome as a
 * Result<Unit>.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface SyncLearnerJourneyEventsUseCase {
    suspend operator fun invoke(includeJourney: Boolean): Result<Unit>
}
