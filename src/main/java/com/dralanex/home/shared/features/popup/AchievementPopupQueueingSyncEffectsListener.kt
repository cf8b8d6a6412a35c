/*
 * Turns each batch of sync effects into achievement popups and queues them in the shared pending
 * store, skipping the store call when the batch yields none.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncEffectsListener
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects

class AchievementPopupQueueingSyncEffectsListener(
    private val pendingPopups: PendingPopups,
) : SyncEffectsListener {
    override suspend fun invoke(effects: SyncEffects) {
        val popups = effects.toAchievementPopups()
        if (popups.isNotEmpty()) pendingPopups.add(popups)
    }
}
