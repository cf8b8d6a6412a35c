/*
 * Section lifecycle: Initial before any Load, Loading while fetching, then Ready with a non-empty
 * list or Error.
 */
package com.dralanex.home.feature.telemetrystats.achievementsSection

import com.dralanex.home.shared.domain.useCase.achievements.LearnerAchievement

sealed class AchievementsSectionStatus {
    data object Initial : AchievementsSectionStatus()
    data object Loading : AchievementsSectionStatus()
    data class Ready(val achievements: List<LearnerAchievement>) : AchievementsSectionStatus()
    data object Error : AchievementsSectionStatus()
}
