/*
 * Bundles streak and achievement effects, each defaulting to its no-argument constructor.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class SyncEffects(
    val streaks: StreakEffects = StreakEffects(),
    val achievements: AchievementEffects = AchievementEffects(),
)
