/*
 * Builds eight fixed SongsViewState fixtures and renders each one through SongsView, in two sets
 * of composable lambdas over the same eight states. The first set draws each state inside a
 * full-size white Box, aligned top-start and wrapped in PreviewWithTabBar. The second set is
 * BoxScope extension lambdas that only build the state and call SongsView, so a caller must run
 * them inside a Box content scope. Each lambda passes an empty eventCollector, so every event
 * SongsView emits is dropped, and no state is shared between lambdas.
 */
package com.dralanex.home.view.songs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.ActionBar
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState.Content
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.view.service.PreviewWithTabBar

/**
 * Main-content state in regular mode, with an empty filter, the bottom sheet visible and a
 * beginner user; content1954852381 renders the same state without the Box and tab-bar wrapper.
 */
internal val previewM605630836: @Composable () -> Unit = @Composable {
    // fillMaxSize with a white background gives the rendered screen an opaque canvas, and TopStart
    // pins the tab-bar wrapper to the top-left if it is smaller than the box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            // Built inside the lambda without remember, so it is recreated on every recomposition;
            // this has no visible effect because every input is a constant or a factory call.
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter.empty,
                bottomSheetVisible = true,
            ),
            contentState = Content.Ready.Main(
                popularSongs = TestModelFactory.createCollectionList(10,10),
                topicList = TestModelFactory.createCategoryList(10,10)
            ),
            userLevel = UserLevel.BEGINNER
        )
            // The empty collector drops every event, so taps and typing change nothing and the
            // screen stays on this fixture.
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * Filtered by the Beginner1 level with the bottom sheet hidden and an advanced user; it differs
 * from preview1268476288 only in bottomSheetVisible, so the pair shows the sheet closed and open
 * over the same non-empty results.
 */
internal val previewM1932309910: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
                bottomSheetVisible = false,
            ),
            contentState = Content.Ready.Filtered.NonEmptyResult(
                dataList = TestModelFactory.createSongLessonListViewDataForPreview()
            ),
            userLevel = UserLevel.ADVANCED
        )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * Same filtered, non-empty state as previewM1932309910, but with bottomSheetVisible set to true.
 */
internal val preview1268476288: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
                bottomSheetVisible = true,
            ),
            contentState = Content.Ready.Filtered.NonEmptyResult(
                dataList = TestModelFactory.createSongLessonListViewDataForPreview()
            ),
            userLevel = UserLevel.ADVANCED
        )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * SearchMode takes the place of RegularMode, so there is no topic filter; the action bar carries a
 * typed query (fromVoice false) with autoSearch on, and the content holds non-empty results for a
 * beginner.
 */
internal val previewM807222312: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.SearchMode(
                searchQuery = "Some Search Query 123123",
                fromVoice = false,
                autoSearch = true
            ),
            contentState = Content.Ready.Filtered.NonEmptyResult(
                dataList = TestModelFactory.createSongLessonListViewDataForPreview()
            ),
            userLevel = UserLevel.BEGINNER
        )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * A level filter is applied, but EmptyFilterResult is an object with no data list, so this renders
 * SongsView's empty-filter branch for an intermediate user.
 */
internal val previewM72656040: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
                bottomSheetVisible = true
            ),
            contentState = Content.Ready.Filtered.EmptyFilterResult,
            userLevel = UserLevel.INTERMEDIATE
            )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * Unlike the empty-filter case, EmptySearchResult still takes a dataList from
 * createEmptySearchCategoryViewDataForPreview, so the no-match search screen has data of its own
 * to render.
 */
internal val previewM766230136: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.SearchMode(
                searchQuery = "Song 1",
                fromVoice = false,
                autoSearch = true
            ),
            contentState = Content.Ready.Filtered.EmptySearchResult(
                dataList = TestModelFactory.createEmptySearchCategoryViewDataForPreview()
            ),
            userLevel = UserLevel.ADVANCED
            )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * Error content is built from AppError.initial(), while the regular action bar with an empty
 * filter stays in the state alongside it.
 */
internal val previewM1502099717: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter.empty,
                bottomSheetVisible = true,
            ),
            contentState = Content.Error(error = AppError.initial()),
            userLevel = UserLevel.BEGINNER
            )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}

/**
 * Loading content carries no data; the action bar and user level match the main-content fixture,
 * so only the content state differs between the two.
 */
internal val previewM523213009: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PreviewWithTabBar { 
            val state = SongsViewState(
            actionBarState = ActionBar.RegularMode(
                topicFilter = SongFilter.empty,
                bottomSheetVisible = true,
            ),
            contentState = Content.Loading,
            userLevel = UserLevel.BEGINNER
        )
            SongsView(
                state = state,
                eventCollector = {}
            )
        }
    }
}


/**
 * The BoxScope receiver means this lambda can only be invoked where a BoxScope is in scope, such
 * as a Box content block; it builds the same main-content state as previewM605630836 without the
 * white background or tab bar.
 */
internal val content1954852381: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter.empty,
            bottomSheetVisible = true,
        ),
        contentState = Content.Ready.Main(
            popularSongs = TestModelFactory.createCollectionList(10,10),
            topicList = TestModelFactory.createCategoryList(10,10)
        ),
        userLevel = UserLevel.BEGINNER
    )
    // As in the wrapped variants, the empty collector discards every event SongsView sends.
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM1932309910: the Beginner1 level filter, the sheet hidden,
 * non-empty results and an advanced user.
 */
internal val contentM580585093: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
            bottomSheetVisible = false,
        ),
        contentState = Content.Ready.Filtered.NonEmptyResult(
            dataList = TestModelFactory.createSongLessonListViewDataForPreview()
        ),
        userLevel = UserLevel.ADVANCED
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of preview1268476288; it differs from contentM580585093 only in
 * bottomSheetVisible being true.
 */
internal val contentM734603631: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
            bottomSheetVisible = true,
        ),
        contentState = Content.Ready.Filtered.NonEmptyResult(
            dataList = TestModelFactory.createSongLessonListViewDataForPreview()
        ),
        userLevel = UserLevel.ADVANCED
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM807222312: a typed search query with autoSearch on, non-empty
 * results and a beginner user.
 */
internal val content1258346087: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.SearchMode(
            searchQuery = "Some Search Query 123123",
            fromVoice = false,
            autoSearch = true
        ),
        contentState = Content.Ready.Filtered.NonEmptyResult(
            dataList = TestModelFactory.createSongLessonListViewDataForPreview()
        ),
        userLevel = UserLevel.BEGINNER
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM72656040: the level filter applied with the data-less
 * EmptyFilterResult, for an intermediate user.
 */
internal val contentM452000089: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter(level = ContentLevel.Beginner.Beginner1),
            bottomSheetVisible = true
        ),
        contentState = Content.Ready.Filtered.EmptyFilterResult,
        userLevel = UserLevel.INTERMEDIATE
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM766230136: the "Song 1" search with EmptySearchResult, which
 * still carries factory-built data.
 */
internal val contentM1145574185: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.SearchMode(
            searchQuery = "Song 1",
            fromVoice = false,
            autoSearch = true
        ),
        contentState = Content.Ready.Filtered.EmptySearchResult(
            dataList = TestModelFactory.createEmptySearchCategoryViewDataForPreview()
        ),
        userLevel = UserLevel.ADVANCED
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM1502099717: the error content from AppError.initial() under the
 * regular action bar.
 */
internal val content563468682: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter.empty,
            bottomSheetVisible = true,
        ),
        contentState = Content.Error(error = AppError.initial()),
        userLevel = UserLevel.BEGINNER
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}

/**
 * Unwrapped counterpart of previewM523213009: the loading content with the same action bar as the
 * main-content fixture.
 */
internal val content213127678: @Composable BoxScope.() -> Unit = @Composable {
    val state = SongsViewState(
        actionBarState = ActionBar.RegularMode(
            topicFilter = SongFilter.empty,
            bottomSheetVisible = true,
        ),
        contentState = Content.Loading,
        userLevel = UserLevel.BEGINNER
    )
    SongsView(
        state = state,
        eventCollector = {}
    )
}
