/*
 * Adapts a collector of StreakButtonViewData to accept values of any type T. It turns each streak
 * entry into button data with its count, highlighted when practiced today.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.features.streaks.domain.StreakHomeEntry
import com.dralanex.home.shared.ui.viewmodel.home.StreakButtonViewData
import kotlinx.coroutines.flow.FlowCollector

internal class SmpStreakButtonCollector<T>(
    private val collector: FlowCollector<StreakButtonViewData>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val entry = value as StreakHomeEntry
        val viewData = StreakButtonViewData(
            count = entry.count,
            isHighlighted = entry.practicedToday,
        )
        collector.emit(viewData)
    }
}
