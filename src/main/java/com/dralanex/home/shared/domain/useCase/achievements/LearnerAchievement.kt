/*
 * Pairs one catalog achievement with whether the learner has earned it.
 */
package com.dralanex.home.shared.domain.useCase.achievements

data class LearnerAchievement(
    val achievement: Achievement,
    val isEarned: Boolean,
)
