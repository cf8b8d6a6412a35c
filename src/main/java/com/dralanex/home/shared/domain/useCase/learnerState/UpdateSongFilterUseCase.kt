/*
 * Takes a song filter action and returns the filter it produces.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.entity.SongFilter

interface UpdateSongFilterUseCase {

    operator fun invoke(action: SongFilter.Action): SongFilter

}
