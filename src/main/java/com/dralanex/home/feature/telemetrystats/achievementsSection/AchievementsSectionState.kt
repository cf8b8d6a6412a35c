/*
 * Holds the section's state, and a new state starts at Initial status.
 */
package com.dralanex.home.feature.telemetrystats.achievementsSection

data class AchievementsSectionState(
    val status: AchievementsSectionStatus = AchievementsSectionStatus.Initial
)
