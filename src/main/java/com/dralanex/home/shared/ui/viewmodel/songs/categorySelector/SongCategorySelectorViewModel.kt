/*
 * Drives the song category picker screen: each time the view appears it records a page visit and
 * fetches the selectable categories, publishing loading, list and error through the shared view
 * state. Picking a category stores it in the song filter and passes the resulting filter to the
 * router. Close, retry and contact-support taps go to the router or error handler. Dependencies
 * are resolved lazily through Koin.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categorySelector

import com.dralanex.home.shared.domain.useCase.content.songs.GetSelectableCategoriesUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateSongFilterUseCase
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.util.extensions.foldWithLoading
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SongCategorySelectorViewModel :
    ViewModel<SongCategorySelectorViewState>(SongCategorySelectorViewState()),
    KoinComponent {

    private val getSelectableCategoriesUseCase: GetSelectableCategoriesUseCase by inject()

    private val updateSongFilter: UpdateSongFilterUseCase by inject()

    private val router: HomeRouterViewModel by inject()

    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val errorHandler: ErrorHandler by inject()

    override fun onViewAppeared() {
        // Runs on every appearance, so the categories are refetched each time the screen returns,
        // not only on first display.
        homeTrackingUiEvents.track(ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.CategoriesSelector))
        loadCategories()
    }

    fun loadCategories() {
        viewModelScope.launch {
            foldWithLoading(
                { getSelectableCategoriesUseCase() },
                setLoading = { mutableState.update { it.copy(isLoading = true) } },
                onSuccess = { songCategories ->
                    mutableState.update {
                        // Clearing error here hides a failure message left over from an earlier
                        // attempt once a retry succeeds.
                        it.copy(
                            songCategories = songCategories,
                            isLoading = false,
                            error = null,
                        )
                    }
                },
                onFailure = { error ->
                    errorHandler.reportError(error, ErrorTracking.SourcePage.CategoriesSelector.string)
                    mutableState.update {
                        // The copy leaves songCategories untouched, so a failed refresh keeps any
                        // previously loaded list alongside the error.
                        it.copy(
                            isLoading = false,
                            error = AppError.ContentFetching(error),
                        )
                    }
                },
            )
        }
    }

    fun onCategorySelected(songCategory: SongCategory) {
        // The filter is updated first so that the navigation payload carries the filter that
        // already contains the chosen category.
        val songsFilter = updateSongFilter(SongFilter.Action.SetCategory(songCategory))
        router.navigateAsync(UserInteraction.SongCategorySelector.CategorySelected(songsFilter))
    }

    fun onCloseButtonPressed() = router.navigateAsync(UserInteraction.SongCategorySelector.CloseButtonPressed)

    fun onRetryClicked() = errorHandler.onRetryClicked()

    fun showContactSupportPage() = errorHandler.onContactSupportClicked()
}
