/*
 * Contract for observing the song filter as a StateFlow that always holds a value.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.StateFlow

interface ObserveSongFilterUseCase {
    val state: StateFlow<SongFilter>
}
