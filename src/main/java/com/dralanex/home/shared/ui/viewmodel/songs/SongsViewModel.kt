/*
 * Drives the songs screen state. That state is one SongsViewState: its action bar is either a
 * regular mode carrying the song filter or a search mode carrying a query, and its content is
 * loading, error, the main collections-and-categories view or one of the filtered/search result
 * variants. User input enters through dispatch, which either navigates via the router, edits the
 * shared song filter through UpdateSongFilterUseCase and reloads, or hands search bar events to
 * handleSearchBarAction. Loading goes through loadSongs, which picks the highlighted main view for
 * an empty filter and loadFilteredSongs otherwise; typed queries reach loadFilteredSongs only
 * through the debounced shared flow set up in init. Favorite toggles patch the song inside
 * whichever content variant is showing, and tracking events are sent to the host along the way.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import com.dralanex.home.shared.domain.useCase.content.GetSongsUseCase
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.domain.useCase.content.songs.GetEmptySearchCategoryUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCategoriesUseCase
import com.dralanex.home.shared.domain.useCase.content.songs.GetHighlightedCollectionsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.ToggleSongLessonFavoriteUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.ObserveSongFilterUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateSongFilterUseCase
import com.dralanex.home.shared.domain.useCase.userInfo.IsSearchBarEnabledForCurrentUserUseCase
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.entity.UserLevel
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
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewconfig.ViewModelScrollState
import com.dralanex.home.shared.util.extensions.collectUpdates
import com.dralanex.home.shared.util.extensions.foldWithLoading

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Starts from SongsViewState.default and obtains every collaborator from Koin through inject
 * delegates. The filter and search-flag use cases are read inside init, so those two are resolved
 * while the view model is being constructed.
 */
internal class SongsViewModel : ViewModel<SongsViewState>(SongsViewState.default), KoinComponent {
    private val router: HomeRouterViewModel by inject()
    private val hostInterface: HostInterface by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val getSongsUseCase: GetSongsUseCase by inject()
    private val getHighlightedCategoriesUseCase: GetHighlightedCategoriesUseCase by inject()
    private val getHighlightedCollectionsUseCase: GetHighlightedCollectionsUseCase by inject()
    private val getEmptySearchCategoryUseCase: GetEmptySearchCategoryUseCase by inject()
    private val latestStartedCourseUseCase: GetLatestStartedCourseUseCase by inject()
    private val toggleSongLessonFavoriteUseCase: ToggleSongLessonFavoriteUseCase by inject()
    private val observeSongFilter: ObserveSongFilterUseCase by inject()
    private val updateSongFilter: UpdateSongFilterUseCase by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val isSearchBarEnabledForCurrentUserUseCase: IsSearchBarEnabledForCurrentUserUseCase by inject()

    /**
     * Held only around the three parallel fetches of the main view, so two overlapping main loads
     * run those fetches one after the other. Filtered and search loads never take this lock.
     */
    private val filterApplicationMutex = Mutex()
    /**
     * Carries no data, only the fact that the query changed; each collector reads the current
     * query back from state when it fires. With no replay or buffer, emit suspends until the
     * collectors take the value, so every emit below runs in its own launched coroutine and
     * dispatch itself never suspends.
     */
    private val searchQueryFlow = MutableSharedFlow<Unit>()

    /**
     * Reports load failures and answers the error screen's retry and contact-support buttons.
     */
    private val errorHandler: ErrorHandler by inject()

    /**
     * Seeds the action bar synchronously from the current filter and search-flag values, so the
     * first state already reflects them, then starts four collectors in viewModelScope that keep
     * running for the life of the view model.
     */
    init {

        // setup initial state
        mutableState.update {
            // initial state
            it.copy(
                actionBar =
                    SongsViewState.ActionBar.RegularMode(
                        filter = observeSongFilter.state.value,
                        isSearchBarEnabled = isSearchBarEnabledForCurrentUserUseCase.state.value,
                    ),
            )
        }

        // setup flows
        viewModelScope.launch {
            // Keeps isSearchBarEnabled in sync in both action bar modes; each mode is its own type
            // with its own copy, so both branches are needed.
            isSearchBarEnabledForCurrentUserUseCase.state.collectUpdates { isSearchBarEnabled ->
                mutableState.update {
                    it.copy(
                        actionBar =
                            when (val actionBar = it.actionBar) {
                                is SongsViewState.ActionBar.RegularMode ->
                                    actionBar.copy(isSearchBarEnabled = isSearchBarEnabled)

                                is SongsViewState.ActionBar.SearchMode ->
                                    actionBar.copy(isSearchBarEnabled = isSearchBarEnabled)
                            },
                    )
                }
            }
        }

        viewModelScope.launch {
            observeSongFilter.state.collectUpdates { filter ->
                mutableState.update {
                    val actionBar = it.actionBar
                    // Filter changes are applied only in regular mode. Search mode has no filter
                    // field, and closing search installs an empty filter anyway.
                    if (actionBar is SongsViewState.ActionBar.RegularMode) {
                        it.copy(
                            actionBar = actionBar.copy(filter = filter),
                        )
                    } else {
                        it
                    }
                }
            }
        }

        viewModelScope.launch {
            // Searches once the query has stayed unchanged for 300 ms. Example: three letters
            // typed 100 ms apart emit three times, but only the last survives the debounce, so one
            // request is made for the full query. The action bar is re-read when the timer fires,
            // so regular mode and blank queries are skipped.
            searchQueryFlow.debounce(300L).collect {
                val actionBar = state.value.actionBar
                if (actionBar is SongsViewState.ActionBar.SearchMode && actionBar.searchQuery.isNotBlank()) {
                    loadFilteredSongs()
                }
            }
        }

        viewModelScope.launch {
            // A separate, longer debounce for analytics: the term is tracked after 800 ms without
            // changes, using searchResultsCount at that moment, or 0 when it is null. Blank terms
            // are tracked as well, since only the mode is checked.
            searchQueryFlow.debounce(800L).collect {
                (mutableState.value.actionBar as? SongsViewState.ActionBar.SearchMode)?.let {
                    hostInterface.trackEvent(
                        UserInteractionEvents.SongsSearchTermUpdated(
                            searchTerm = it.searchQuery,
                            resultsCount = mutableState.value.searchResultsCount ?: 0,
                        ).asMap,
                        false,
                    )
                }
            }
        }
    }

    /**
     * Tracks the page visit and reloads on every appearance, not just the first, so a filter
     * changed while the view was hidden is picked up.
     */
    override fun onViewAppeared() {
        homeTrackingUiEvents.track(ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.Songs))
        loadSongsAsync()
    }

    /**
     * Single entry point for view actions. Navigation runs inside viewModelScope.launch, so
     * dispatch returns at once, while filter edits are applied synchronously before the reload is
     * launched.
     */
    fun dispatch(action: SongsViewAction) {
        Log.i("SongsViewModel", "SongsViewModel.dispatch: $action")
        when (action) {
            is SongsViewAction.LevelFilterPressed -> {
                // A press that carries a level clears the level from the shared filter and
                // reloads; the tracked event uses the filter returned by that update. A press
                // without a level opens the level selector instead.
                if (action.level != null) {
                    val filter = updateSongFilter(SongFilter.Action.UnsetSongLevel)
                    loadSongsAsync()
                    hostInterface.trackEvent(
                        UserInteractionEvents.SongsTabLevelSelected(filter.subLevel, filter.category).asMap,
                        false,
                    )
                } else {
                    viewModelScope.launch {
                        router.navigate(UserInteraction.Songs.LevelSelectorButtonPressed)
                    }
                }
            }

            is SongsViewAction.CategoryFilterPressed -> {
                // Same pattern as the level chip: a present category is removed and the list is
                // reloaded, while an absent one opens the category selector.
                if (action.category != null) {
                    val filter = updateSongFilter(SongFilter.Action.UnsetCategory)
                    loadSongsAsync()
                    hostInterface.trackEvent(
                        UserInteractionEvents.SongsTabCategorySelected(filter.subLevel, filter.category).asMap,
                        false,
                    )
                } else {
                    viewModelScope.launch {
                        router.navigate(UserInteraction.Songs.CategorySelectorButtonPressed)
                    }
                }
            }

            is SongsViewAction.SearchBar -> {
                handleSearchBarAction(action)
            }

            is SongsViewAction.CollectionPressed -> {
                // Collection and favorites presses only navigate; nothing is tracked here.
                viewModelScope.launch {
                    router.navigate(UserInteraction.Songs.CollectionSelected(action.collection))
                }
            }

            is SongsViewAction.FavoritesCollectionPressed -> {
                viewModelScope.launch {
                    router.navigate(UserInteraction.Songs.FavoritesCollectionSelected)
                }
            }

            is SongsViewAction.CategoryViewAllPressed -> {
                viewModelScope.launch {
                    // Maps where the view-all button sits in the view to the tracking position
                    // sent along with the navigation.
                    router.navigate(
                        UserInteraction.Songs.CategorySelected(
                            category = action.category,
                            viewAllButtonPosition =
                                when (action.origin) {
                                    SongsViewAction.CategoryViewAllPressed.Origin.Title ->
                                        UserInteractionEvents.ViewAllButtonPosition.Title

                                    SongsViewAction.CategoryViewAllPressed.Origin.ListEnd ->
                                        UserInteractionEvents.ViewAllButtonPosition.ListEnd
                                },
                        ),
                    )
                }
            }

            is SongsViewAction.CategorySongPressed -> {
                // Songs in the main category rows always open with From.MainList, whatever the
                // action bar mode.
                val song = action.songData.song
                viewModelScope.launch {
                    router.navigate(
                        UserInteraction.Songs.LessonSelected(
                            lessonId = song.lessonId,
                            courseId = song.courseId,
                            from = UserInteraction.Songs.LessonSelected.From.MainList,
                        ),
                    )
                }
            }

            is SongsViewAction.FilteredSongPressed -> {
                // State is captured once, so the tracking event, its result count and the From
                // value all describe the same moment, even though navigation runs later in a
                // coroutine.
                val currentState = state.value
                (currentState.actionBar as? SongsViewState.ActionBar.SearchMode)?.let {
                    // Result clicks are tracked only in search mode; clicks in a filtered list in
                    // regular mode only navigate.
                    hostInterface.trackEvent(
                        UserInteractionEvents.SongSearchResultClicked(
                            searchTerm = it.searchQuery,
                            resultsCount = currentState.searchResultsCount,
                            song = action.songData.song,
                        ).asMap,
                        false,
                    )
                }

                val song = action.songData.song
                viewModelScope.launch {
                    // The captured action bar decides the source list: regular mode means the list
                    // came from the level/category filter, search mode means it came from a query.
                    val from =
                        when (currentState.actionBar) {
                            is SongsViewState.ActionBar.RegularMode -> UserInteraction.Songs.LessonSelected.From.FilteredList
                            is SongsViewState.ActionBar.SearchMode -> UserInteraction.Songs.LessonSelected.From.SearchList
                        }
                    router.navigate(
                        UserInteraction.Songs.LessonSelected(
                            lessonId = song.lessonId,
                            courseId = song.courseId,
                            from = from,
                        ),
                    )
                }
            }

            is SongsViewAction.CategorySongFavoritePressed ->
                viewModelScope.launch {
                    // Both favorite actions share one handler, which decides from the content
                    // current at success time which variant gets patched.
                    updateSongViewDataOnFavoriteAction(action.songData)
                }

            is SongsViewAction.FilteredSongFavoritePressed ->
                viewModelScope.launch {
                    updateSongViewDataOnFavoriteAction(action.songData)
                }

            is SongsViewAction.Error -> {
                // Only contact support is special-cased; every other error action is treated as a
                // retry.
                when (action.action) {
                    is ErrorViewAction.ContactSupportPressed -> errorHandler.onContactSupportClicked()
                    else -> errorHandler.onRetryClicked()
                }
            }

            is SongsViewAction.BackPressed -> {
                // Back leaves one layer at a time. A non-blank query is cleared first and a second
                // back closes search, so a query of "abc" needs two presses to reach regular mode.
                // In regular mode back drops every filter and reloads.
                val actionBar = state.value.actionBar
                (actionBar as? SongsViewState.ActionBar.SearchMode)?.let {
                    if (it.searchQuery.isNotBlank()) {
                        dispatch(SongsViewAction.SearchBar.ClearPressed)
                    } else {
                        dispatch(SongsViewAction.SearchBar.ClosePressed)
                    }
                } ?: run {
                    // Regular mode
                    updateSongFilter(SongFilter.Action.UnsetAll)
                    loadSongsAsync()
                }
            }

            is SongsViewAction.TappedToDismissKeyboard -> {
                // removeFocus is applied to whichever action bar mode is active.
                mutableState.update { current ->
                    current.copy(
                        actionBar = current.actionBar.removeFocus(),
                    )
                }
            }
        }
    }

    /**
     * Routes search bar events by the current mode. In regular mode only Pressed has an effect; in
     * search mode every event is handled. The local state shadows the property and is the snapshot
     * the tracking calls below read their counts from.
     */
    private fun handleSearchBarAction(action: SongsViewAction.SearchBar) {
        val state = state.value
        when (val actionBar = state.actionBar) {
            is SongsViewState.ActionBar.RegularMode -> {
                // Presses on a disabled bar are logged and dropped without any state change.
                if (!actionBar.isSearchBarEnabled) {
                    Log.d("SongsViewModel", "Search bar pressed but not enabled - please check the logic")
                    return
                }

                mutableState.update { current ->
                    when (action) {
                        is SongsViewAction.SearchBar.Pressed -> {
                            hostInterface.trackEvent(UserInteractionEvents.SongsSearchBarPressed().asMap, false)
                            // Entering search starts with an empty, focused query and replaces
                            // content with an empty NonEmptyResult. The list stays blank until a
                            // query is typed instead of still showing the previous view.
                            current.copy(
                                actionBar =
                                    SongsViewState.ActionBar.SearchMode(
                                        searchQuery = "",
                                        isSearchFocused = true,
                                        isSearchBarEnabled = actionBar.isSearchBarEnabled,
                                    ),
                                content = SongsViewState.Content.Ready.Filtered.NonEmptyResult(SongLessonListViewData(emptyMap())),
                            )
                        }
                        else -> current
                    }
                }
            }

            is SongsViewState.ActionBar.SearchMode -> {
                when (action) {
                    is SongsViewAction.SearchBar.QueryChanged -> {
                        // An identical query is ignored, so re-sending the same text neither
                        // changes state nor restarts the debounce timers.
                        if (action.query != actionBar.searchQuery) {
                            // A blank query empties the results at once, because the debounced
                            // search will skip it. A non-blank query keeps the current content
                            // until the debounced search replaces it.
                            val isBlank = action.query.isBlank()
                            mutableState.update { current ->
                                val newContent =
                                    if (isBlank) {
                                        SongsViewState.Content.Ready.Filtered.NonEmptyResult(SongLessonListViewData(emptyMap()))
                                    } else {
                                        current.content
                                    }

                                current.copy(
                                    actionBar =
                                        actionBar.copy(
                                            searchQuery = action.query,
                                        ),
                                    content = newContent,
                                )
                            }
                            // Restarts both debounce windows set up in init.
                            viewModelScope.launch {
                                searchQueryFlow.emit(Unit)
                            }
                        }
                    }

                    is SongsViewAction.SearchBar.ClearPressed -> {
                        // Built from the snapshot taken before the reset, so the event reports the
                        // query and result count that are being cleared.
                        hostInterface.trackEvent(
                            UserInteractionEvents.SongsSearchCleared(
                                searchTerm = actionBar.searchQuery,
                                resultsCount = state.searchResultsCount,
                            ).asMap,
                            false,
                        )
                        // We reset the search query and also reset the filtered songs viewData (show an empty list)
                        mutableState.update { current ->
                            current.copy(
                                actionBar =
                                    actionBar.copy(
                                        searchQuery = "",
                                        isSearchFocused = true,
                                    ),
                                content = SongsViewState.Content.Ready.Filtered.NonEmptyResult(SongLessonListViewData(emptyMap())),
                            )
                        }

                        // Emitting after a clear restarts both timers. The 300 ms collector then
                        // sees a blank query and does not search, while the 800 ms one still
                        // tracks the now-empty term.
                        viewModelScope.launch {
                            searchQueryFlow.emit(Unit)
                        }
                    }

                    is SongsViewAction.SearchBar.ClosePressed -> {
                        hostInterface.trackEvent(
                            UserInteractionEvents.SongsSearchCancelled(
                                searchTerm = actionBar.searchQuery,
                                resultsCount = state.searchResultsCount,
                            ).asMap,
                            false,
                        )
                        // The action bar switches to regular mode with SongFilter.empty before the
                        // shared filter is reset. loadSongs decides from the action bar's filter,
                        // so this order makes it load the main collections and categories rather
                        // than a filtered list.
                        mutableState.update { current ->
                            current.copy(
                                actionBar =
                                    SongsViewState.ActionBar.RegularMode(
                                        filter = SongFilter.empty,
                                        isSearchBarEnabled = actionBar.isSearchBarEnabled,
                                    ),
                            )
                        }
                        updateSongFilter(SongFilter.Action.UnsetAll)
                        loadSongsAsync()
                    }

                    is SongsViewAction.SearchBar.KeyboardDonePressed, SongsViewAction.SearchBar.KeyboardDismissedByUser -> {
                        // Keyboard done and user dismissal only drop focus; the query and results
                        // stay as they are.
                        mutableState.update { current ->
                            current.copy(
                                actionBar = current.actionBar.removeFocus(),
                            )
                        }
                    }

                    is SongsViewAction.SearchBar.Pressed -> {
                        // Tapping the bar while already searching re-focuses it and tracks the
                        // press again, leaving the query unchanged.
                        hostInterface.trackEvent(UserInteractionEvents.SongsSearchBarPressed().asMap, false)
                        mutableState.update { current ->
                            current.copy(
                                actionBar =
                                    actionBar.copy(
                                        isSearchFocused = true,
                                    ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses what to load from the action bar: an empty filter gives the highlighted main view,
     * any other filter a filtered list, and a non-blank query a search. A blank query in search
     * mode loads nothing and leaves the content untouched.
     */
    private suspend fun loadSongs() {
        when (val actionBar = state.value.actionBar) {
            is SongsViewState.ActionBar.RegularMode -> {
                val filter = actionBar.filter
                return if (filter.isEmpty) {
                    loadHighlightedCollectionsAndCategories()
                } else {
                    loadFilteredSongs()
                }
            }

            is SongsViewState.ActionBar.SearchMode -> {
                if (actionBar.searchQuery.isNotBlank())
                    return loadFilteredSongs()
            }
        }
    }

    /**
     * Fire-and-forget wrapper for non-suspending callers. Overlapping calls are not cancelled;
     * each one writes its own result into state.
     */
    private fun loadSongsAsync() {
        viewModelScope.launch {
            loadSongs()
        }
    }

    /**
     * Fetches songs for the current query or filter together with the user's level, then picks one
     * of the filtered content variants or the error state.
     */
    private suspend fun loadFilteredSongs() {
        coroutineScope {
            // In search mode the query is used even when blank; otherwise the shared filter's
            // current value is read directly rather than the action bar's copy. A failed level
            // lookup does not fail the load, because getOrNull turns it into a null level.
            foldWithLoading(
                task = {
                    ((state.value.actionBar as? SongsViewState.ActionBar.SearchMode)?.searchQuery
                        ?.let { getSongsUseCase.byQuery(it) }
                        ?: getSongsUseCase.byFilter(observeSongFilter.state.value)
                    ).map { songLessonListViewData ->
                        songLessonListViewData to latestStartedCourseUseCase().getOrNull()?.level
                    }
                },
                setLoading = {
                    mutableState.update { current ->
                        current.copy(
                            content = SongsViewState.Content.Loading,
                        )
                    }
                },
                onSuccess = { (songLessonListViewData, currentLevel) ->
                    if (songLessonListViewData.ids.isEmpty()) {
                        // An empty result is handled per mode. A filter with no matches tracks the
                        // filter and shows EmptyFilterResult; an empty search fetches a fallback
                        // category for the query in a separate coroutine.
                        when (state.value.actionBar) {
                            is SongsViewState.ActionBar.RegularMode -> {
                                hostInterface.trackEvent(
                                    UserInteractionEvents.SongsTabNoResultsFound(
                                        levelFilters = observeSongFilter.state.value.subLevel,
                                        category = observeSongFilter.state.value.category,
                                    ).asMap,
                                    false,
                                )
                                mutableState.update { current ->
                                    current.copy(
                                        content = SongsViewState.Content.Ready.Filtered.EmptyFilterResult,
                                        userLevel = currentLevel,
                                    )
                                }
                            }

                            is SongsViewState.ActionBar.SearchMode -> {
                                // No search results: show the fallback category instead
                                viewModelScope.launch {
                                    // Fetched in a separate coroutine. On failure the error state
                                    // is shown.
                                    getEmptySearchCategoryUseCase(
                                        (state.value.actionBar as? SongsViewState.ActionBar.SearchMode)?.searchQuery.orEmpty()
                                    )
                                        .onSuccess { categoryViewData ->
                                            mutableState.update { current ->
                                                current.copy(
                                                    content = SongsViewState.Content.Ready.Filtered.EmptySearchResult(categoryViewData),
                                                    userLevel = currentLevel,
                                                )
                                            }
                                        }
                                        .onFailure { e ->
                                            errorHandler.reportError(e, sourcePage = ErrorTracking.SourcePage.Songs.string)
                                            // A failure of the fallback fetch replaces the whole
                                            // content with the error state, even though the search
                                            // itself succeeded.
                                            mutableState.update { current ->
                                                current.copy(
                                                    content = SongsViewState.Content.Error(AppError.ContentFetching(e)),
                                                )
                                            }
                                        }
                                }
                            }
                        }
                    } else {
                        // Scroll position resets only when contentKey changes. Reloading the same
                        // list keeps the user's place, while a different list starts at the top.
                        mutableState.update { current ->
                            val newContent =
                                SongsViewState.Content.Ready
                                    .Filtered
                                    .NonEmptyResult(songLessonListViewData)
                            current.copy(
                                content = newContent,
                                userLevel = currentLevel,
                                scrollState =
                                    if (current.content.contentKey != newContent.contentKey) {
                                        ViewModelScrollState.zero()
                                    } else {
                                        current.scrollState
                                    },
                            )
                        }
                    }
                },
                onFailure = { e ->
                    errorHandler.reportError(e, sourcePage = ErrorTracking.SourcePage.Songs.string)
                    mutableState.update { current ->
                        current.copy(
                            content = SongsViewState.Content.Error(AppError.ContentFetching(e)),
                        )
                    }
                },
            )
        }
    }

    /**
     * Loads the main view with the three fetches under filterApplicationMutex. Scroll reset
     * follows the same contentKey rule as filtered results.
     */
    private suspend fun loadHighlightedCollectionsAndCategories() {
        foldWithLoading(
            task = { filterApplicationMutex.withLock { getHighlightedCategoriesCollections() } },
            setLoading = {
                mutableState.update { current ->
                    current.copy(
                        content = SongsViewState.Content.Loading,
                    )
                }
            },
            onSuccess = { (collections, categories, level) ->
                mutableState.update { current ->
                    val newContent =
                        SongsViewState.Content.Ready.Main(
                            collections = collections,
                            categories = categories,
                        )
                    current.copy(
                        content = newContent,
                        userLevel = level,
                        scrollState =
                            if (current.content.contentKey != newContent.contentKey) {
                                ViewModelScrollState.zero()
                            } else {
                                current.scrollState
                            },
                    )
                }
            },
            onFailure = { error ->
                errorHandler.reportError(
                    cause = error,
                    sourcePage = ErrorTracking.SourcePage.Songs.string,
                )
                mutableState.update { current ->
                    current.copy(
                        content = SongsViewState.Content.Error(AppError.ContentFetching(error)),
                    )
                }
            },
        )
    }

    /**
     * Runs the collections, categories and latest-course requests concurrently and waits for all
     * three. Any failure fails the whole result with the first exception in the order collections,
     * categories, course. Example: if categories and course both fail, the categories exception is
     * returned. Unlike filtered loads, a failed course lookup therefore blocks the main view.
     */
    private suspend fun getHighlightedCategoriesCollections(): Result<Triple<List<SongCollectionViewData>, List<SongCategoryViewData>, UserLevel?>> =
        coroutineScope {
            val collectionsDeferred = async { getHighlightedCollectionsUseCase() }
            val categoriesDeffered = async { getHighlightedCategoriesUseCase() }
            val courseDeferred = async { latestStartedCourseUseCase() }

            val collectionsResult = collectionsDeferred.await()
            val categoriesResult = categoriesDeffered.await()
            val courseResult = courseDeferred.await()

            val anyFailure = collectionsResult.isFailure || categoriesResult.isFailure || courseResult.isFailure
            if (anyFailure) {
                return@coroutineScope Result.failure(
                    collectionsResult.exceptionOrNull()
                        ?: categoriesResult.exceptionOrNull()
                        ?: courseResult.exceptionOrNull()
                        ?: Exception(),
                )
            }

            // Every result is a success at this point, so getOrDefault only unwraps the fetched
            // values.
            val finalCollections = collectionsResult.getOrDefault(emptyList())
            val finalCategories = categoriesResult.getOrDefault(emptyList())
            val finalCourse = courseResult.getOrNull()
            val result =
                Triple(
                    first = finalCollections,
                    second = finalCategories,
                    third = finalCourse?.level,
                )
            Result.success(result)
        }

    /**
     * Toggles a song's favorite flag and patches it into the visible content. The tracking origin
     * is taken from state before the request, so it describes the screen the user tapped on. On
     * failure nothing is changed or tracked and the input is returned as is; on success the copy
     * with the new flag is returned.
     */
    private suspend fun updateSongViewDataOnFavoriteAction(songViewData: SongViewData): SongViewData {
        val songLessonId = songViewData.song.lessonId
        val currentFavoriteState = songViewData.isFavorite

        val currentState = state.value
        val from =
            when (currentState.actionBar) {
                is SongsViewState.ActionBar.RegularMode -> UserInteractionEvents.AddedOrRemovedFavoriteSong.From.SongsPage
                is SongsViewState.ActionBar.SearchMode -> {
                    // In search mode the origin depends on which list holds the song; any other
                    // content falls back to SongsPage.
                    when (currentState.content) {
                        is SongsViewState.Content.Ready.Filtered.NonEmptyResult -> UserInteractionEvents.AddedOrRemovedFavoriteSong.From.SearchResult
                        is SongsViewState.Content.Ready.Filtered.EmptySearchResult -> UserInteractionEvents.AddedOrRemovedFavoriteSong.From.EmptySearch
                        else -> UserInteractionEvents.AddedOrRemovedFavoriteSong.From.SongsPage
                    }
                }
            }

        // The current flag is passed in, and the flag the use case returns is what gets stored,
        // rather than a local negation of the old one.
        val operationResult = toggleSongLessonFavoriteUseCase(songLessonId, currentFavoriteState)
        if (operationResult.isSuccess) {
            val newFavoriteState = operationResult.getOrThrow()
            // The patch applies to whatever content is current at this moment, not to the snapshot
            // above. In the main view, every category's song list is passed through updateItem
            // with the new copy.
            mutableState.update { current ->
                val newContent =
                    when (val content = current.content) {
                        is SongsViewState.Content.Ready.Main -> {
                            content.copy(
                                categories =
                                    content.categories.map { category ->
                                        category.copy(
                                            songs =
                                                category.songs.updateItem(
                                                    songViewData.copy(isFavorite = newFavoriteState),
                                                ),
                                        )
                                    },
                            )
                        }

                        is SongsViewState.Content.Ready.Filtered.NonEmptyResult -> {
                            content.copy(
                                songs =
                                    content.songs.updateItem(
                                        songViewData.copy(isFavorite = newFavoriteState),
                                    ),
                            )
                        }

                        is SongsViewState.Content.Ready.Filtered.EmptySearchResult -> {
                            content.copy(
                                categoryViewData =
                                    content.categoryViewData.copy(
                                        songs =
                                            content.categoryViewData.songs.updateItem(
                                                songViewData.copy(isFavorite = newFavoriteState),
                                            ),
                                    ),
                            )
                        }

                        else -> {
                            // Loading, error and empty-filter content hold no songs and are left
                            // unchanged.
                            current.content
                        }
                    }

                current.copy(content = newContent)
            }

            // Tracked only after a successful toggle, with the flag the use case returned.
            hostInterface.trackEvent(
                UserInteractionEvents.AddedOrRemovedFavoriteSong(
                    song = songViewData.song,
                    newIsFavorite = newFavoriteState,
                    from = from,
                ).asMap,
                false,
            )

            return songViewData.copy(isFavorite = newFavoriteState)
        }

        return songViewData
    }
}
