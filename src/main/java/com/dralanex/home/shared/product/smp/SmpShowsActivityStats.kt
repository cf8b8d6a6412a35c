/*
 * Answers SMP's activity-stats visibility with a flow that emits true once and then completes.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.domain.useCase.ShouldShowActivityStatsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class SmpShowsActivityStats : ShouldShowActivityStatsUseCase {
    override fun observeVisibility(): Flow<Boolean> = flowOf(true)
}
