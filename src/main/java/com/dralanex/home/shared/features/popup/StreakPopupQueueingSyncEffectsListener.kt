/*
 * Turns a streak increase reported by a sync into a queued streak pop-up. The pop-up is queued
 * only after the streak summary refresh succeeds; if the refresh fails, the pop-up is dropped and
 * the error is logged.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncEffectsListener
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects
import com.dralanex.home.shared.services.log.Log

public class StreakPopupQueueingSyncEffectsListener internal constructor(
    private val refreshStreakSummaryUseCase: RefreshStreakSummaryUseCase,
    private val pendingPopups: PendingPopups,
) : SyncEffectsListener {
    override suspend fun invoke(effects: SyncEffects) {
        // Returns before refreshing when the effects hold no streak increase, so the refresh runs
        // only for syncs that would produce a pop-up.
        val popup = effects.toStreakPopup() ?: return
        refreshStreakSummaryUseCase()
            .onSuccess { pendingPopups.add(listOf(popup)) }
            .onFailure {
                Log.e(Exception("Streak pop-up skipped: summary refresh failed", it))
            }
    }
}
