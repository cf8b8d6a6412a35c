/*
 * Actions fed to the section's updater: Load starts a fetch, and Loaded or Failed carry its
 * outcome back.
 */
package com.dralanex.home.feature.telemetrystats.achievementsSection

import com.dralanex.home.shared.domain.useCase.achievements.LearnerAchievement

sealed class AchievementsSectionAction {
    data object Load : AchievementsSectionAction()
    data class Loaded(val achievements: List<LearnerAchievement>) : AchievementsSectionAction()
    data object Failed : AchievementsSectionAction()
}
