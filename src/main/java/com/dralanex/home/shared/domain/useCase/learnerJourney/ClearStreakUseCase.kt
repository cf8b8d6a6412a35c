/*
 * Contract for clearing streaks, reporting the outcome as a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

interface ClearStreakUseCase {
    suspend operator fun invoke(): Result<Unit>
}
