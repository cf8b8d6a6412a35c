/*
 * Loads the songs list for the current action bar mode and pairs it with the level of the most
 * recently started course.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar

internal class FilteredSongsLoader(private val viewModel: SongsViewModel) {

    suspend fun load(): Result<Pair<SongLessonListViewData, UserLevel?>> {
        val state = viewModel.state.value
        val actionBar = state.actionBar
        // Regular mode asks for songs matching the current song filter, and search mode asks for
        // songs matching the typed query.
        return when (actionBar) {
            is ActionBar.RegularMode ->
                viewModel.getSongsUseCase.byFilter(viewModel.observeSongFilter.state.value)
            is ActionBar.SearchMode -> viewModel.getSongsUseCase.byQuery(actionBar.searchQuery)
        }
            .mapCatching { value ->
                val latestStartedCourse = viewModel.latestStartedCourseUseCase().getOrNull()
                // A failed course lookup only leaves the level null, so the songs still load;
                // anything thrown here becomes a failed Result.
                value to latestStartedCourse?.level
            }
    }

}
