/*
 * Contract for refreshing the streak summary, reporting only success or failure.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface RefreshStreakSummaryUseCase {
    suspend operator fun invoke(): Result<Unit>
}
