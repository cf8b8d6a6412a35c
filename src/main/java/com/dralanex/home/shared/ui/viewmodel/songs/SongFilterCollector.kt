/*
 * Copies each newly emitted song filter into the action bar held in the shared view state.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SongFilterCollector(private val viewModel: SongsViewModel) : FlowCollector<SongFilter> {

    override suspend fun emit(value: SongFilter) {
        viewModel.mutableState.update { currentState ->
            val actionBar = currentState.actionBar
            // Only regular mode stores a filter, and search mode leaves state unchanged; the
            // filter is read again from observeSongFilter when search is turned off.
            if (actionBar is ActionBar.RegularMode) {
                val newValue = actionBar.copy(songFilter = value)
                currentState.copy(actionBar = newValue)
            } else {
                currentState
            }
        }
    }

}
