package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.domain.useCase.ShouldShowActivityStatsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Always reports that activity stats should not be shown. */
internal class DralanexHasNoActivityStats : ShouldShowActivityStatsUseCase {
    /**
     * Emits a single false and completes, so visibility never changes.
     */
    override fun observeVisibility(): Flow<Boolean> = flowOf(false)
}
