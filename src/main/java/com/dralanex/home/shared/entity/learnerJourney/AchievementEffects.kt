/*
 * Wraps a list of earned achievements, empty unless one is given.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class AchievementEffects(
    val earned: List<AchievementEarned> = emptyList()
)
