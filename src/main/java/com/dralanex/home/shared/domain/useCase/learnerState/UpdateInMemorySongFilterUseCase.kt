package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.updateAndGet

class UpdateInMemorySongFilterUseCase(
    private val repository: SongFilterStateRepository
) : UpdateSongFilterUseCase {

    override operator fun invoke(action: SongFilter.Action): SongFilter {
        val stateFlow = repository.state
        // updateAndGet retries on concurrent writes, so apply may run more than once.
        // Returns the value this action produced, not a later concurrent write.
        return stateFlow.updateAndGet {
            it.apply(action)
        }
    }

}
