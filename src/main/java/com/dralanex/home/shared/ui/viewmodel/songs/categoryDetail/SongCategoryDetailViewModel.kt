/*
 * Drives a song category detail screen by loading the category's songs into a view state and
 * turning user actions into navigation, favorite changes and tracking. When the view appears, a
 * page visit is tracked, a watcher on premium status starts, and loadData runs once. loadData
 * moves the state's content through Loading to either Ready, holding the songs, or Error. dispatch
 * sends error actions to the error handler or router and song taps to the router. It also toggles
 * a song's favorite flag and patches that one song into the Ready content.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.songs.GetCategorySongsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteUseCase
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.host.HostInterface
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
 * The target view passed in seeds the initial state, and later code reads the category from that
 * state rather than from the constructor argument.
 */
class SongCategoryDetailViewModel(targetView: TargetView.SongCategoryDetail) :
    ViewModel<SongCategoryDetailViewState>(SongCategoryDetailViewState.initial(targetView)),
    KoinComponent {

    /**
     * Each dependency is resolved lazily from Koin on first use, so a missing binding fails at
     * that first access, not at construction.
     */
    private val getCategorySongsUseCase: GetCategorySongsUseCase by inject()
    private val userInfoRepository: UserInfoRepository by inject()
    private val router: HomeRouterViewModel by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val hostInterface: HostInterface by inject()
    private val toggleSongLessonFavoriteUseCase: ToggleSongLessonFavoriteUseCase by inject()
    private val errorHandler: ErrorHandler by inject()

    override fun onViewAppeared() {
        homeTrackingUiEvents.track(
            ViewLifecycleEvents.PageVisited(
                UserInteractionEvents.Page.CategoryDetail
            )
        )

        // Reload the category whenever the user becomes premium
        viewModelScope.launch {
            // Only a true premium value triggers a reload, so losing premium status leaves the
            // loaded songs as they are.
            userInfoRepository.isPremium.collectUpdates { isPremium ->
                if (isPremium) {
                    loadData()
                }
            }
        }

        // This load does not wait on the premium watcher, so the screen fills even if premium
        // status never changes.
        loadData()
    }

    /**
     * Every action resolves right away except a favorite press, whose work runs in a coroutine and
     * writes to state later.
     */
    fun dispatch(action: SongCategoryDetailViewAction) {
        when (action) {
            is SongCategoryDetailViewAction.Error -> when (val error = action.action) {
                is ErrorViewAction.ContactSupportPressed -> errorHandler.onContactSupportClicked()
                is ErrorViewAction.DismissPressed -> router.navigateAsync(
                    UserInteraction.SongCategoryDetail.BackButtonPressed,
                )

                is ErrorViewAction.RetryPressed -> errorHandler.onRetryClicked()

                is ErrorViewAction.SignOutPressed -> Unit // TODO: handle sign out pressed
            }

            is SongCategoryDetailViewAction.SongLessonAction -> {
                when (val songLessonAction = action.action) {
                    is SongLessonListViewAction.SongFavoritePressed -> {
                        // The toggle runs in the view model scope, so it is cancelled with the
                        // view model, and the song list shows the old flag until it finishes.
                        viewModelScope.launch {
                            val result = toggleSongLessonFavoriteUseCase(
                                lessonId = songLessonAction.songData.song.lessonId,
                                currentIsFavorite = songLessonAction.songData.isFavorite
                            )

                            // A failed toggle ends here with no tracking event and no state
                            // change, so the user sees no error for it.
                            if (result.exceptionOrNull() != null) return@launch

                            // This cannot throw because the failure case already returned above.
                            val isSongFavorite = result.getOrThrow()

                            hostInterface.trackEvent(
                                UserInteractionEvents.AddedOrRemovedFavoriteSong(
                                    song = songLessonAction.songData.song,
                                    newIsFavorite = isSongFavorite,
                                    from = UserInteractionEvents.AddedOrRemovedFavoriteSong.From.CategoryDetail
                                ).asMap,
                                fromTrainer = false
                            )

                            // The favorite flag comes from the use case's result rather than from
                            // negating the old value, so the UI matches whatever the use case
                            // reports.
                            val updatedSongData = songLessonAction.songData.copy(
                                isFavorite = isSongFavorite
                            )

                            // update retries its lambda if the state changed in between, so a
                            // reload landing during the toggle is not overwritten by stale
                            // content.
                            mutableState.update { currentState ->

                                if (currentState.content is SongCategoryDetailViewState.Content.Ready) {
                                    val updatedContentData =
                                        currentState.content.data.copy(
                                            songs = currentState.content.data.songs.updateItem(
                                                updatedSongData
                                            )
                                        )

                                    return@update currentState.copy(
                                        content = currentState.content.copy(
                                            data = updatedContentData
                                        )
                                    )
                                } else {
                                    // If the content is Loading or Error, for example during a
                                    // premium reload, the new favorite flag is dropped from the
                                    // UI.
                                    return@update currentState
                                }
                            }
                        }
                    }

                    is SongLessonListViewAction.SongPressed -> {

                        // The category travels with the navigation event so the lesson screen
                        // knows which category it was opened from.
                        val category = state.value.targetView.category

                        router.navigateAsync(
                            UserInteraction.SongCategoryDetail.LessonSelected(
                                lessonId = songLessonAction.songData.song.lessonId,
                                courseId = songLessonAction.songData.song.courseId,
                                category = category
                            )
                        )
                    }

                }
            }

            is SongCategoryDetailViewAction.BackPressed -> router.navigateAsync(
                UserInteraction.SongCategoryDetail.BackButtonPressed,
            )

        }
    }

    private fun loadData() {
        // The id is read before launching, so the request always uses this screen's fixed
        // category.
        val categoryId = state.value.targetView.category.categoryId

        viewModelScope.launch {
            // foldWithLoading receives the fetch and three callbacks that write Loading, Ready or
            // Error into the state's content.
            foldWithLoading(
                task = { getCategorySongsUseCase(categoryId) },
                onSuccess = { songs ->
                    mutableState.update {
                        it.copy(
                            content = SongCategoryDetailViewState.Content.Ready(
                                songs
                            )
                        )
                    }
                },
                setLoading = {
                    mutableState.update {
                        // Loading replaces any Ready content, so a reload hides the current list
                        // until the fetch settles.
                        it.copy(
                            content = SongCategoryDetailViewState.Content.Loading
                        )
                    }
                },
                onFailure = { error ->
                    errorHandler.reportError(
                        cause = error,
                        sourcePage = ErrorTracking.SourcePage.CategoryDetail.string,
                        dismissUserInteraction = UserInteraction.SongCategoryDetail.BackButtonPressed
                    )

                    mutableState.update {
                        // The failure is first reported with a back-button dismissal, then wrapped
                        // as a content-fetching error so the screen renders its error state.
                        it.copy(
                            content = SongCategoryDetailViewState.Content.Error(
                                error = AppError.ContentFetching(error)
                            )
                        )
                    }


                }
            )
        }
    }
}
