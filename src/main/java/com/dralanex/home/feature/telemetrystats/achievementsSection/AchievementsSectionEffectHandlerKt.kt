/*
 * Top-level factory that builds the effect handler around the given achievements use case, with no
 * other setup.
 */
@file:JvmName("AchievementsSectionEffectHandlerKt")

package com.dralanex.home.feature.telemetrystats.achievementsSection

import com.dralanex.home.shared.domain.useCase.achievements.GetLearnerAchievementsUseCase

fun createAchievementsSectionEffectHandler(
    getAchievementsUseCase: GetLearnerAchievementsUseCase
): AchievementsSectionEffectHandler {
    return AchievementsSectionEffectHandler(getAchievementsUseCase)
}
