/*
 * Backs the song level selector screen. When the view appears, it records a page visit and loads
 * the learner's latest started course, so the state can mark the current sub-level. Picking a
 * level writes it into the song filter and then hands the returned filter to the router, while
 * closing only sends a router event. Dependencies come from Koin, and state changes go through
 * mutableState.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.levelSelector

import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateSongFilterUseCase
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SongLevelSelectorViewModel :
    ViewModel<SongLevelSelectorViewState>(SongLevelSelectorViewState()),
    KoinComponent {
    private val updateSongFilter: UpdateSongFilterUseCase by inject()
    private val router: HomeRouterViewModel by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase by inject()

    override fun onViewAppeared() {
        homeTrackingUiEvents.track(ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.LevelSelector))
        updateCurrentUserSubLevel()
    }

    private fun updateCurrentUserSubLevel() {
        viewModelScope.launch {
            // A failed or empty course lookup leaves currentSubLevel null; update copies the rest
            // of the state, so contentLevels is kept.
            mutableState.update { it.copy(currentSubLevel = latestStartedCourseUseCase().getOrNull()?.subLevel) }
        }
    }

    fun onLevelSelected(contentLevel: ContentLevel) {
        // The router receives the filter that the use case returns after applying the level
        // action.
        val lastFilter = updateSongFilter(SongFilter.Action.SetSongLevel(contentLevel))
        router.navigateAsync(UserInteraction.SongLevelSelector.LevelSelected(lastFilter))
    }

    fun onCloseButtonPressed() {
        router.navigateAsync(UserInteraction.SongLevelSelector.CloseButtonPressed)
    }
}
