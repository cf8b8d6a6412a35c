/*
 * A suspending callback that receives SyncEffects, and a lambda can implement it because it is a
 * fun interface.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.SyncEffects

fun interface SyncEffectsListener {
    suspend operator fun invoke(effects: SyncEffects)
}
