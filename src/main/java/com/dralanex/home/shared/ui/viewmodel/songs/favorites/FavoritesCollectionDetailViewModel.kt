/*
 * Drives the favorite songs screen: it loads the user's favorite lessons into a state flow, shows
 * them as Loading, Error, Empty or Favorites content, and turns user actions into navigation,
 * favorite toggles and tracking. onViewAppeared records a page visit, starts a load and subscribes
 * to the premium flag so that a later switch to premium reloads the list. dispatch routes each
 * action. Favorite toggles run in viewModelScope, report the change to the host, then patch the
 * Favorites content in place instead of reloading. Every state change goes through
 * mutableState.update, so an edit that arrives after the content has left the Favorites state is
 * dropped.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.favorites

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.learnerJourney.GetFavoritesViewDataUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteUseCase
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction
import com.dralanex.home.shared.util.extensions.collectUpdates
import com.dralanex.home.shared.util.extensions.foldWithLoading
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Starts from FavoritesCollectionDetailViewState.initial() and, as a KoinComponent, pulls its
 * collaborators from Koin instead of taking them as constructor parameters.
 */
class FavoritesCollectionDetailViewModel(
    targetView: TargetView.FavoritesCollectionDetail
) :
    ViewModel<FavoritesCollectionDetailViewState>(FavoritesCollectionDetailViewState.initial()),
    KoinComponent {

    /**
     * Each dependency comes from a lazy Koin inject delegate, so it is resolved on first access
     * rather than at construction.
     */
    private val userInfoRepository: UserInfoRepository by inject()
    /**
     * All navigation from this screen goes through the router's navigateAsync, so dispatch never
     * has to suspend.
     */
    private val router: HomeRouterViewModel by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    /**
     * Receives a tracking event for each successful favorite toggle, always with fromTrainer set
     * to false.
     */
    private val hostInterface: HostInterface by inject()
    private val favoritesViewDataUseCase: GetFavoritesViewDataUseCase by inject()
    private val toggleSongLessonFavoriteUseCase: ToggleSongLessonFavoriteUseCase by inject()
    /**
     * Reports load failures and handles the retry and contact support buttons of the error
     * content.
     */
    private val errorHandler: ErrorHandler by inject()

    override fun onViewAppeared() {
        // The page visit is tracked on every appearance, before any data is requested.
        homeTrackingUiEvents.track(viewLifecycleEvents = ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.FavoriteSongs))
        viewModelScope.launch {
            // Reload the favorites whenever the user becomes premium
            userInfoRepository.isPremium.collectUpdates { isPremium ->
                if (isPremium) loadData()
            }
        }
        // This load runs whatever the premium flag is, so a non-premium user still gets the list
        // on first appearance; the collector above only adds reloads.
        loadData()
    }

    /**
     * Favorite toggles launch a coroutine; every other action is handled synchronously.
     */
    fun dispatch(action: FavoritesCollectionDetailViewAction) {
        when (action) {
            is FavoritesCollectionDetailViewAction.BackPressed -> {
                router.navigateAsync(UserInteraction.FavoritesCollectionDetail.BackButtonPressed)
            }

            is FavoritesCollectionDetailViewAction.Error -> {
                when (val errorAction = action.action) {
                    is ErrorViewAction.RetryPressed -> {
                        // Retry is handed to the shared ErrorHandler; this branch does not call
                        // loadData itself.
                        errorHandler.onRetryClicked()
                    }

                    is ErrorViewAction.ContactSupportPressed -> {
                        errorHandler.onContactSupportClicked()
                    }

                    is ErrorViewAction.DismissPressed -> {
                        // Dismissing an error sends the same interaction as the back button, so
                        // the user leaves the screen instead of staying on the error content.
                        router.navigateAsync(
                            UserInteraction.FavoritesCollectionDetail.BackButtonPressed
                        )
                    }

                    is ErrorViewAction.SignOutPressed -> {}
                }
            }

            is FavoritesCollectionDetailViewAction.SongLessonAction -> {
                // Actions forwarded from the shared song lesson list are unwrapped here and
                // handled like the direct actions further down.
                when (val songAction = action.action) {
                    is SongLessonListViewAction.SongPressed -> {
                        // Both ids come from the song inside the pressed item, so the router can
                        // open the lesson within its course.
                        router.navigateAsync(
                            UserInteraction.FavoritesCollectionDetail.LessonSelected(
                                lessonId = songAction.songData.song.lessonId,
                                courseId = songAction.songData.song.courseId
                            )
                        )
                    }

                    is SongLessonListViewAction.SongFavoritePressed -> {
                        viewModelScope.launch {
                            // The use case receives the flag as currently shown and, on success,
                            // yields the new favorite state; a failure leaves the state untouched.
                            toggleSongLessonFavoriteUseCase(
                                lessonId = songAction.songData.song.lessonId,
                                currentIsFavorite = songAction.songData.isFavorite
                            )
                                .fold(
                                    onSuccess = { isFavorite ->
                                        hostInterface.trackEvent(
                                            eventMap = UserInteractionEvents.AddedOrRemovedFavoriteSong(
                                                song = songAction.songData.song,
                                                newIsFavorite = isFavorite,
                                                from = UserInteractionEvents.AddedOrRemovedFavoriteSong.From.FavoriteSongs,
                                            ).asMap,
                                            fromTrainer = false
                                        )
                                        val updatedSongData =
                                            songAction.songData.copy(isFavorite = isFavorite)
                                        mutableState.update { currentState ->
                                            val currentContent = currentState.content
                                            // The toggle suspended, so a reload may meanwhile have
                                            // made the content Loading, Error or Empty; in that
                                            // case the state is returned unchanged and the result
                                            // is not applied.
                                            if (currentContent !is FavoritesCollectionDetailViewState.Content.Ready.Favorites) return@update currentState

                                            val currentData = currentContent.data
                                            // A song that is still a favorite is replaced so its
                                            // row shows the new flag; one that is no longer a
                                            // favorite is removed, since this screen lists only
                                            // favorites.
                                            val updatedData = if (updatedSongData.isFavorite) {
                                                currentData.updateItem(updatedSongData)
                                            } else {
                                                currentData.removeItem(updatedSongData)
                                            }

                                            // Example: with one favorite left, unfavoriting it
                                            // yields false, removeItem empties the map and the
                                            // content becomes Empty instead of an empty Favorites
                                            // list.
                                            if (updatedData.map.isEmpty()) {
                                                currentState.copy(content = FavoritesCollectionDetailViewState.Content.Ready.Empty)
                                            } else {
                                                currentState.copy(
                                                    content = currentContent.copy(data = updatedData)
                                                )
                                            }
                                        }
                                    },
                                    onFailure = {}
                                )
                        }
                    }
                }
            }

            is FavoritesCollectionDetailViewAction.SongPressed -> {
                router.navigateAsync(
                    UserInteraction.FavoritesCollectionDetail.LessonSelected(
                        lessonId = action.songData.song.lessonId,
                        courseId = action.songData.song.courseId
                    )
                )
            }

            is FavoritesCollectionDetailViewAction.SongFavoritePressed -> {
                // Follows the same flow as the list-level toggle above, but this screen expects
                // only removals.
                viewModelScope.launch {
                    toggleSongLessonFavoriteUseCase(
                        lessonId = action.songData.song.lessonId,
                        currentIsFavorite = action.songData.isFavorite
                    )
                        .fold(
                            onSuccess = { isFavorite ->
                                if (isFavorite) {
                                    // A true result means the song was added, which this screen
                                    // does not show. The toggle has already returned by now, so
                                    // this branch only logs, then skips tracking and the state
                                    // change.
                                    Log.e(
                                        Exception(
                                            "FavoritesCollectionDetailViewModel: Song cannot be added to favorites on this screen"
                                        )
                                    )
                                    return@launch
                                }
                                hostInterface.trackEvent(
                                    eventMap = UserInteractionEvents.AddedOrRemovedFavoriteSong(
                                        song = action.songData.song,
                                        newIsFavorite = isFavorite,
                                        from = UserInteractionEvents.AddedOrRemovedFavoriteSong.From.FavoriteSongs,
                                    ).asMap,
                                    fromTrainer = false
                                )
                                val updatedSongData =
                                    action.songData.copy(isFavorite = isFavorite)
                                mutableState.update { currentState ->
                                    val currentContent = currentState.content
                                    if (currentContent !is FavoritesCollectionDetailViewState.Content.Ready.Favorites) return@update currentState

                                    val currentData = currentContent.data
                                    // Past the guard above, isFavorite is false, so this always
                                    // takes the removeItem branch.
                                    val updatedData = if (updatedSongData.isFavorite) {
                                        currentData.updateItem(updatedSongData)
                                    } else {
                                        currentData.removeItem(updatedSongData)
                                    }

                                    // Removing the last favorite switches to Empty, which matches
                                    // what loadData shows for an empty result.
                                    if (updatedData.map.isEmpty()) {
                                        currentState.copy(content = FavoritesCollectionDetailViewState.Content.Ready.Empty)
                                    } else {
                                        currentState.copy(
                                            content = currentContent.copy(data = updatedData)
                                        )
                                    }
                                }
                            },
                            onFailure = {}
                        )
                }
            }
        }
    }

    /**
     * Called on first appearance and on premium reloads; each call launches a new coroutine in
     * viewModelScope.
     */
    private fun loadData() {
        viewModelScope.launch {
            // foldWithLoading gets the use case as its task and three callbacks: one puts the
            // content into Loading, one maps the result and one handles the thrown error by
            // reporting it with the FavoriteSongs source page and showing ContentFetching error
            // content.
            foldWithLoading(
                task = { favoritesViewDataUseCase() },
                setLoading = {
                    mutableState.update { currentState ->
                        currentState.copy(
                            content = FavoritesCollectionDetailViewState.Content.Loading
                        )
                    }
                },
                onSuccess = { historyViewData ->
                    mutableState.update { currentState ->
                        if (historyViewData.songLessonListViewData.map.isEmpty()) {
                            // An empty map becomes Empty, so the view shows its empty state rather
                            // than an empty list.
                            currentState.copy(
                                content = FavoritesCollectionDetailViewState.Content.Ready.Empty
                            )
                        } else {
                            // Only the song lesson list part of the returned data is kept in
                            // state.
                            currentState.copy(
                                content = FavoritesCollectionDetailViewState.Content.Ready.Favorites(
                                    data = historyViewData.songLessonListViewData
                                )
                            )
                        }
                    }
                },
                onFailure = { throwable ->
                    errorHandler.reportError(
                        cause = throwable,
                        sourcePage = ErrorTracking.SourcePage.FavoriteSongs.string
                    )
                    mutableState.update { currentState ->
                        currentState.copy(
                            content = FavoritesCollectionDetailViewState.Content.Error(
                                error = AppError.ContentFetching(cause = throwable)
                            )
                        )
                    }
                }
            )
        }
    }
}
