/*
 * Sends a tracking event each time the collected flow emits, built from the search term and result
 * count held in the latest state.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar
import kotlinx.coroutines.flow.FlowCollector

internal class SearchTermTrackingCollector(private val viewModel: SongsViewModel) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val state = viewModel.state.value
        // Only search mode reports anything; in regular mode the emission is ignored.
        when (val actionBar = state.actionBar) {
            is ActionBar.SearchMode -> {
                // The result count is read from state at emission time, so it reflects whatever
                // results were last stored there.
                viewModel.hostInterface.trackEvent(
                    eventMap =
                        UserInteractionEvents.SongsSearchTermUpdated(
                            searchTerm = actionBar.searchQuery,
                            searchResultsCount = state.searchResultsCount
                        )
                            .asMap,
                    false
                )
            }

            is ActionBar.RegularMode -> Unit
        }
    }

}
