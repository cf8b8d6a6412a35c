/*
 * Contract for loading achievements with their earned status, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.achievements

interface GetLearnerAchievementsUseCase {
    suspend operator fun invoke(): Result<List<LearnerAchievement>>
}
