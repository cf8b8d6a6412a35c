/*
 * Reacts to the search bar being switched on or off by changing the action bar in shared state,
 * then reloads songs either way.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchActiveCollector(private val viewModel: SongsViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.mutableState.update { currentState ->
            val newActionBar = when (val actionBar = currentState.actionBar) {
                is ActionBar.RegularMode -> actionBar.copy(isSearchBarEnabled = value)
                is ActionBar.SearchMode -> {
                    // Leaving search mode builds a fresh regular mode from the current song
                    // filter, and the search query is not carried over.
                    if (value) {
                        actionBar.copy(isSearching = value)
                    } else {
                        ActionBar.RegularMode(songFilter = viewModel.observeSongFilter.state.value, isSearching = value)
                    }
                }
            }
            currentState.copy(actionBar = newActionBar)
        }
        // Runs after the state update, so the reload starts from the new action bar.
        viewModel.loadSongs()
    }

}
