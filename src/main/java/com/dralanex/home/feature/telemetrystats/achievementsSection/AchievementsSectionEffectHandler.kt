/*
 * Runs effects emitted by the updater and reports their results back as actions through the
 * supplied dispatch callback.
 */
package com.dralanex.home.feature.telemetrystats.achievementsSection

import com.dralanex.home.shared.domain.useCase.achievements.GetLearnerAchievementsUseCase

class AchievementsSectionEffectHandler(
    private val getAchievementsUseCase: GetLearnerAchievementsUseCase
) {
    suspend fun handle(
        effect: AchievementsSectionEffect,
        dispatch: (AchievementsSectionAction) -> Unit
    ) {
        when (effect) {
            AchievementsSectionEffect.FetchAchievements -> {
                // The use case call suspends; on success it dispatches Loaded with the list, and
                // on failure it dispatches Failed.
                getAchievementsUseCase().onSuccess { achievements ->
                    dispatch(AchievementsSectionAction.Loaded(achievements))
                }.onFailure {
                    dispatch(AchievementsSectionAction.Failed)
                }
            }
        }
    }
}
