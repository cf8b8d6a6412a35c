/*
 * Contract exposing a stream of whether activity stats should be visible.
 */
package com.dralanex.home.shared.domain.useCase

import kotlinx.coroutines.flow.Flow

interface ShouldShowActivityStatsUseCase {
    fun observeVisibility(): Flow<Boolean>
}
