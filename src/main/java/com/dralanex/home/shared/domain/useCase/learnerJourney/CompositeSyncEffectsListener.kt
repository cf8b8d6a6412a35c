package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.SyncEffects

/**
 * Composite listener that dispatches sync effects to multiple listeners.
 */
class CompositeSyncEffectsListener(
    private val listeners: List<SyncEffectsListener>
) : SyncEffectsListener {
    override suspend operator fun invoke(effects: SyncEffects) {
        // Listeners run one after another in list order. An exception from one stops the rest.
        listeners.forEach { it.invoke(effects) }
    }
}
