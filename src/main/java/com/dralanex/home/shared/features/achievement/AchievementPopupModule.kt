/*
 * Registers a Koin factory that builds a new AchievementPopupViewModel on each request. The caller
 * supplies the achievement ids, screen id, trainer flag and output callback at runtime, and the
 * factory resolves every other dependency from the container. The Scope extension forwards those
 * four values through parametersOf.
 */
package com.dralanex.home.shared.features.achievement

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createAchievementPopupModule(): Module =
    module {
        // Parameters are destructured by position, so the order in parametersOf below must match
        // this list exactly, or the factory receives the wrong values or fails.
        factory<AchievementPopupViewModel> { (achievementIds: List<Int>, screenId: String, fromTrainer: Boolean, onOutput: ((AchievementPopupViewOutput) -> Unit)?) ->
            AchievementPopupViewModel(
                achievementIds = achievementIds,
                sharedRes = get(),
                achievementCatalogRepository = get(),
                smartButtonRegistry = get(),
                screenId = screenId,
                hostInterface = get(),
                fromTrainer = fromTrainer,
                // A missing output callback falls back to a no-op
                onOutput = onOutput ?: {},
                smartButtonPressTracker = get(),
            )
        }
    }

fun Scope.createAchievementPopupViewModel(
    achievementIds: List<Int>,
    screenId: String,
    fromTrainer: Boolean,
    onOutput: (AchievementPopupViewOutput) -> Unit,
): AchievementPopupViewModel = get { parametersOf(achievementIds, screenId, fromTrainer, onOutput) }
