/*
 * Holds the song filter in a mutable state flow callers update.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter
import kotlinx.coroutines.flow.MutableStateFlow

interface SongFilterStateRepository {

    val state : MutableStateFlow<SongFilter>

}
