/*
 * Keeps the current song filter in memory for as long as this repository instance lives.
 */
package com.dralanex.home.shared.data.repository.song

import com.dralanex.home.shared.domain.useCase.learnerState.SongFilterStateRepository
import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.MutableStateFlow

class InMemorySongFilterStateRepository : SongFilterStateRepository {
    /**
     * Starts at SongFilter.empty and is exposed as mutable, so callers replace the filter
     * directly.
     */
    override val state = MutableStateFlow(SongFilter.empty)
}
