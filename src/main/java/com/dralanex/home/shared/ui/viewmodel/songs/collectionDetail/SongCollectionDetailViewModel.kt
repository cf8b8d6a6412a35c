/*
 * Drives the song collection detail screen. Its state starts from the navigation target, and its
 * content moves between Loading, Ready and Error as the collection's songs are fetched.
 * onViewAppeared logs a page visit, listens for premium changes and starts the first load.
 * dispatch routes user actions: navigation goes to the router, error-screen choices go to the
 * error handler, and favorite toggles patch one song inside Ready content. Dependencies are
 * resolved lazily through Koin.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.songs.GetCollectionSongsUseCase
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
 * The target view is stored in state. Its collection supplies both the id used for loading and the
 * collection passed along when a lesson is opened.
 */
internal class SongCollectionDetailViewModel(
  targetView: TargetView.SongCollectionDetail,
) : ViewModel<SongCollectionDetailViewState>(
    initialState = SongCollectionDetailViewState.initial(targetView)
),
  KoinComponent {
  internal val getCollectionSongsUseCase: GetCollectionSongsUseCase by inject()
  private val toggleSongLessonFavoriteUseCase: ToggleSongLessonFavoriteUseCase by inject()
  private val userInfoRepository: UserInfoRepository by inject()
  private val hostInterface: HostInterface by inject()
  private val router: HomeRouterViewModel by inject()
  private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
  private val errorHandler: ErrorHandler by inject()

  override fun onViewAppeared() {
    homeTrackingUiEvents.track(
      ViewLifecycleEvents.PageVisited(
        page = UserInteractionEvents.Page.CollectionDetail
      )
    )

    // Reload the collection whenever the user becomes premium
    viewModelScope.launch {
      // A reload runs only for values delivered with isPremium true. A false value leaves the
      // current content untouched.
      userInfoRepository
        .isPremium
        .collectUpdates { isPremium ->
          if (isPremium) loadData()
        }
    }

    // Runs on every appearance regardless of premium status. The collector above covers later
    // changes.
    loadData()
  }

  fun dispatch(action: SongCollectionDetailViewAction) {
    when (action) {
      is SongCollectionDetailViewAction.BackPressed -> router.navigateAsync(
        UserInteraction.SongCollectionDetail.BackButtonPressed
      )

      is SongCollectionDetailViewAction.SongLessonAction -> handleSongLessonAction(action.action)

      is SongCollectionDetailViewAction.Error -> when (action.action) {
        is ErrorViewAction.RetryPressed -> errorHandler.onRetryClicked()
        is ErrorViewAction.ContactSupportPressed -> errorHandler.onContactSupportClicked()
        is ErrorViewAction.DismissPressed -> router.navigateAsync(UserInteraction.SongCollectionDetail.BackButtonPressed)
        is ErrorViewAction.SignOutPressed -> {

        }
      }
    }
  }

  /**
   * SongPressed only navigates, while SongFavoritePressed runs a coroutine and may change state.
   */
  private fun handleSongLessonAction(action: SongLessonListViewAction) {
    when (action) {
      is SongLessonListViewAction.SongPressed -> {
        val song = action.songData.song
        val lesson = song.lessonId
        val course = song.courseId
        // The collection comes from the target view set at construction, not from the loaded song
        // data.
        val collection = state.value.targetView.collection

        router.navigateAsync(
          input = UserInteraction.SongCollectionDetail.LessonSelected(
            lessonId = lesson,
            courseId = course,
            collection = collection
          )
        )
      }

      is SongLessonListViewAction.SongFavoritePressed -> {
        viewModelScope.launch {
          val lessonId = action.songData.song.lessonId
          val isFavorite = action.songData.isFavorite

          // The use case gets the song's current flag, and the value it returns is treated as the
          // new flag. On failure nothing is tracked and state is unchanged.
          toggleSongLessonFavoriteUseCase(lessonId, isFavorite).onSuccess { success ->

            hostInterface.trackEvent(
              UserInteractionEvents.AddedOrRemovedFavoriteSong(
                song = action.songData.song,
                newIsFavorite = success,
                from = UserInteractionEvents.AddedOrRemovedFavoriteSong.From.CollectionDetail
              ).asMap,
              false
            )

            // Only the favorite flag changes; the other song data comes from the pressed item.
            val updatedSong = action.songData.copy(isFavorite = success)
            // The patch applies only while content is Ready. If a reload has switched content to
            // Loading or Error, the toggle result is not kept in state.
            mutableState.update { current ->
              when (val cont = current.content) {
                is SongCollectionDetailViewState.Content.Ready ->
                  current.copy(
                    content = cont.copy(
                      data = cont.data.copy(
                        songs = cont.data.songs.updateItem(updatedSong)
                      )
                    )
                  )

                else -> current
              }
            }
          }
        }
      }
    }
  }

  /**
   * Each call launches an independent fetch, so overlapping calls may finish in any order, and the
   * last one to finish sets the content.
   */
  private fun loadData() {
    viewModelScope.launch {
      val collectionId = state.value.targetView.collection.id

      // The fetch and three callbacks go to foldWithLoading. Loading, Ready and Error each replace
      // the whole content value.
      foldWithLoading(
                task = { getCollectionSongsUseCase(collectionId) },
          setLoading = {
            mutableState.update {
              it.copy(content = SongCollectionDetailViewState.Content.Loading)
            }
          },
          onSuccess = { data ->
            mutableState.update {
              it.copy(content = SongCollectionDetailViewState.Content.Ready(data))
            }
          },
          onFailure = { error ->
            errorHandler.reportError(
              cause = error,
              sourcePage = ErrorTracking.SourcePage.CollectionDetail.string
            )

            mutableState.update {
              // The original cause is wrapped as a content-fetching error for the error view.
              it.copy(content = SongCollectionDetailViewState.Content.Error(AppError.ContentFetching(error)))
            }
          }
        )
    }
  }

}
