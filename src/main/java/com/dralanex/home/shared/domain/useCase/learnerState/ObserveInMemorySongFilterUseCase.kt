/*
 * Exposes the repository's mutable song filter as a read-only StateFlow, so observers can read and
 * collect the filter but cannot set it.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ObserveInMemorySongFilterUseCase(
    private val repository: SongFilterStateRepository,
) : ObserveSongFilterUseCase {
    override val state: StateFlow<SongFilter>
        get() = repository.state.asStateFlow()
}
