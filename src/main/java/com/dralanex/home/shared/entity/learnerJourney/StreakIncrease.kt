/*
 * Pairs a StreakIncreaseType with the streak id, day counts, freezes, and lesson and step ids.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class StreakIncrease(
    val type: StreakIncreaseType,
    val streakId: String,
    val activeDays: Int,
    val availableFreezes: Int,
    val longestActiveDays: Int,
    val lessonId: Int,
    val stepId: Int,
)
