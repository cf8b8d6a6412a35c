/*
 * Contract for clearing all achievements, reporting the outcome as a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

/**
 * Clears all achievements.
 */
interface ClearAchievementsUseCase {
    suspend operator fun invoke(): Result<Unit>
}
