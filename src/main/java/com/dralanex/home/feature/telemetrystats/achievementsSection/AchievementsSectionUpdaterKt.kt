/*
 * Reducer for the section: each action builds a new state and any effects in a fresh UpdateScope,
 * which is returned as a pair. Load is the only action that emits an effect, and the handler
 * answers it later with Loaded or Failed.
 */
@file:JvmName("AchievementsSectionUpdaterKt")

package com.dralanex.home.feature.telemetrystats.achievementsSection

import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater

private val achievementsSectionUpdater: Updater<AchievementsSectionState, AchievementsSectionAction, AchievementsSectionEffect> =
    Updater { state, action ->
        val scope = UpdateScope<AchievementsSectionState, AchievementsSectionAction, AchievementsSectionEffect>(state)
        when (action) {
            AchievementsSectionAction.Load -> {
                // Status moves to Loading before FetchAchievements is emitted, so the state reads
                // Loading while the handler runs the fetch.
                scope.update(state.copy(status = AchievementsSectionStatus.Loading))
                scope.emit(AchievementsSectionEffect.FetchAchievements)
            }

            is AchievementsSectionAction.Loaded -> {
                // An empty achievement list is shown as an error
                val achievements = action.achievements.ifEmpty { null }
                // For example, Loaded(emptyList()) yields Error, while Loaded with two
                // achievements yields Ready holding both.
                scope.update(
                    state.copy(
                        status = if (achievements != null) {
                            AchievementsSectionStatus.Ready(achievements)
                        } else {
                            AchievementsSectionStatus.Error
                        }
                    )
                )
            }

            AchievementsSectionAction.Failed -> {
                scope.update(state.copy(status = AchievementsSectionStatus.Error))
            }
        }
        scope.toPair()
    }

fun getAchievementsSectionUpdater():
        Updater<AchievementsSectionState, AchievementsSectionAction, AchievementsSectionEffect> =
    achievementsSectionUpdater
