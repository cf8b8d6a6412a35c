/*
 * Holds a sync result in which each journey section stays null when not supplied, and effects
 * default to a freshly constructed SyncEffects.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class SyncEventsResponse(
    val progress: LearnerJourney.Progress? = null,
    val favoriteLessons: LearnerJourney.FavoriteLessons? = null,
    val streakSummary: LearnerJourney.StreakSummary? = null,
    val earnedAchievements: LearnerJourney.EarnedAchievements? = null,
    val effects: SyncEffects = SyncEffects()
)
