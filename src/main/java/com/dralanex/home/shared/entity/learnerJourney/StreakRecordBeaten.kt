/*
 * Holds the streak id, active day count, lesson id and step id.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class StreakRecordBeaten(
    val streakId: String,
    val activeDays: Int,
    val lessonId: Int,
    val stepId: Int,
)
