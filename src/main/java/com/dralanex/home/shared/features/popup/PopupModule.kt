/*
 * Registers Koin singletons so that the achievement listener and every consumer of PendingPopups
 * share one in-memory queue.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

fun createPopupsModule(): Module =
    module {
        single<PendingPopups> { InMemoryPendingPopups() }
        single { AchievementPopupQueueingSyncEffectsListener(get()) }
        single { StreakPopupQueueingSyncEffectsListener(get<RefreshStreakSummaryUseCase>(), get()) }
    }
