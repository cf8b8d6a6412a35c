package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.update

class UpdateInMemorySongFilterUseCase(
    private val repository: SongFilterStateRepository
) : UpdateSongFilterUseCase {

    override operator fun invoke(action: SongFilter.Action): SongFilter {
        val stateFlow = repository.state
        // update retries on concurrent writes, so apply may run more than once.
        stateFlow.update {
            it.apply(action)
        }
        // Reads the flow again, so concurrent writes may show here.
        return repository.state.value
    }

}
