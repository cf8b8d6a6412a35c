/*
 * Wraps a streak-entry flow so that each collection re-collects the upstream through
 * SmpStreakButtonCollector, emitting one button view data per entry.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.features.streaks.domain.StreakHomeEntry
import com.dralanex.home.shared.ui.viewmodel.home.StreakButtonViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmpStreakButtonFlow(
    private val upstream: Flow<StreakHomeEntry>,
) : Flow<StreakButtonViewData> {
    override suspend fun collect(collector: FlowCollector<StreakButtonViewData>) {
        upstream.collect(SmpStreakButtonCollector(collector))
    }
}
