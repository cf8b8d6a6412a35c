/*
 * Renders a song collection detail screen from a view state. Depending on the state it shows
 * nothing, a loading indicator, an error view, or a grid of song lessons topped by a collapsible
 * hero header. Events from the error view, the lesson list and the header's back button are each
 * wrapped into a SongCollectionDetailViewAction and sent to the one dispatch callback. The style
 * is chosen once and split between the list and the header. The preview functions build ready,
 * loading and error states from TestModelFactory fixtures.
 */
package com.dralanex.home.view.songs.collectionDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode

import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.image.HomeImagePlaceholder
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.component.modifier.overflowToMaxWidth
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionDetailViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.hero_mask
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail.SongCollectionDetailTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail.SongCollectionDetailViewAction
import com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail.SongCollectionDetailViewState
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.util.extension.rememberForeverLazyGridState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.songs.component.SongLessonListView

/**
 * Stateless with respect to data: everything shown comes from state, and every user event leaves
 * through dispatch, so the caller owns the state changes.
 */
@Composable
fun SongCollectionDetailView(
    state: SongCollectionDetailViewState,
    dispatch: (SongCollectionDetailViewAction) -> Unit,
) {
    // Header text and image come from the navigation target's collection, not from the loaded
    // data's songCollection, so the header does not depend on what the content carries.
    val collection = state.targetView.collection
    val theme = LocalDSTheme.current
    val res = sharedRes
    // Style picked by the available screen height.
    val style = byHeightBreakpoint(
        CollectionStyle.m(theme),
        CollectionStyle.l(theme),
        CollectionStyle.xl(theme),
    )
    // The key embeds the collection id, so collection 7 uses "songCollectionDetailScroll-7" and
    // different collections never share one remembered scroll position.
    val gridState =
        rememberForeverLazyGridState("songCollectionDetailScroll-${state.targetView.collection.id}")
    // BoxWithConstraints is needed because its scope is passed to overflowToMaxWidth for the
    // header below. The page background set here uses the same theme color as the header
    // background and the image mask tint.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPageSecondary),
        contentAlignment = Alignment.Center,
    ) {
        // Initial renders nothing inside the background box. Loading and Error replace the whole
        // list, so the header only appears once content is Ready.
        when (val content = state.content) {
            is SongCollectionDetailViewState.Content.Initial -> Unit
            is SongCollectionDetailViewState.Content.Loading -> DSLoadingIndicator()
            is SongCollectionDetailViewState.Content.Error ->
                ErrorView(
                    error = content.error,
                    onAction = { dispatch(SongCollectionDetailViewAction.Error(it)) },
                    backButtonTitle = res.localize(StringKey.Songs),
                )

            is SongCollectionDetailViewState.Content.Ready ->
                Column(Modifier.fillMaxSize()) {
                    // Each lesson event is wrapped in SongLessonAction before reaching dispatch,
                    // keeping one action type at this screen's boundary. testIdGenerator receives
                    // a function reference, so each card's test id comes from
                    // SongCollectionDetailTestIds.
                    SongLessonListView(
                        modifier = Modifier
                            .fillMaxSize()
                            .testIdContainer(SongCollectionDetailTestIds.listSongLessons),
                        state = content.data.songs,
                        dispatch = {
                            dispatch(SongCollectionDetailViewAction.SongLessonAction(it))
                        },
                        style = style.songList,
                        gridState = gridState,
                        testIdGenerator = SongCollectionDetailTestIds::cardSongLesson,
                        header = { collapseProgress ->
                            CollectionHeader(
                                style = style,
                                title = collection.name,
                                description = collection.description,
                                heroImageUrl = collection.heroImage.orEmpty(),
                                backLabel = res.localize(StringKey.Songs),
                                onBack = { dispatch(SongCollectionDetailViewAction.BackPressed) },
                                modifier = Modifier.overflowToMaxWidth(this@BoxWithConstraints),
                                collapseProgress = collapseProgress,
                            )
                        },
                    )
                }
        }
    }
}

/**
 * Thin adapter that maps the collection fields and the style parts onto DSHeroHeader.
 * collapseProgress is a lambda, so the header can read the current value when it needs it. The
 * default of 0f describes an uncollapsed header.
 */
@Composable
private fun CollectionHeader(
    style: CollectionStyle,
    title: String,
    description: String,
    heroImageUrl: String,
    backLabel: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    collapseProgress: () -> Float = { 0f },
) {
    // Read once and used both as the header background and as the mask tint, so the masked image
    // edge matches the header colour.
    val background = LocalDSTheme.current.colors.backgroundPageSecondary
    // A null hero image was already turned into a string by orEmpty at the call site, because
    // heroImageUrl is non-null here.
    DSHeroHeader(
        title = title,
        backLabel = backLabel,
        onBackTap = onBack,
        modifier = modifier,
        collapseProgress = collapseProgress,
        backgroundColor = background,
        testId = SongCollectionDetailTestIds.header,
        descBelowTitle = description,
        style = style.heroHeader,
        contentStyle = style.heroHeaderContent,
        imageSize = style.imageSize,
        imageContent = {
            HomeImageView(
                imageUrl = heroImageUrl,
                maskLayer = if (LocalInspectionMode.current) null else HomeRes.drawable.hero_mask,
                loadingBackground = HomeImagePlaceholder.heroGround,
                maskLayerTint = background,
            )
        },
    )
}

@Composable
@PhoneLandscapePreview
fun SongCollectionDetailViewReadyPreview() {
    val collection = TestModelFactory.createSongCollection(1)
    // Even indices become finished with progress 1f. For the items created from 1..20, that is
    // items 1, 3, 5 through 19: ten of twenty. The other ten keep their factory state, so the
    // preview shows both kinds of card.
    val songs = (1..20).map { TestModelFactory.createSongViewData(it) }
        .mapIndexed { index, song ->
            if (index % 2 == 0) song.copy(state = TestModelFactory.createLessonProgress(LearnerProgressState.FINISHED, 1f)) else song
        }
    HomePreview {
        // songs is keyed by lessonId with associateBy. If two items share a lessonId, the later
        // one replaces the earlier.
        SongCollectionDetailView(
            state = SongCollectionDetailViewState(
                targetView = TargetView.SongCollectionDetail(collection),
                content = SongCollectionDetailViewState.Content.Ready(
                    data = SongCollectionDetailViewData(
                        songCollection = collection,
                        songs = SongLessonListViewData(songs.associateBy { it.song.lessonId }),
                    ),
                ),
            ),
            dispatch = {},
        )
    }
}

/**
 * Builds the same twenty-song ready state as the phone preview above.
 */
@Composable
fun SongCollectionDetailViewReadyTabletPreview() {
    val collection = TestModelFactory.createSongCollection(1)
    val songs = (1..20).map { TestModelFactory.createSongViewData(it) }
        .mapIndexed { index, song ->
            if (index % 2 == 0) song.copy(state = TestModelFactory.createLessonProgress(LearnerProgressState.FINISHED, 1f)) else song
        }
    HomePreview {
        SongCollectionDetailView(
            state = SongCollectionDetailViewState(
                targetView = TargetView.SongCollectionDetail(collection),
                content = SongCollectionDetailViewState.Content.Ready(
                    data = SongCollectionDetailViewData(
                        songCollection = collection,
                        songs = SongLessonListViewData(songs.associateBy { it.song.lessonId }),
                    ),
                ),
            ),
            dispatch = {},
        )
    }
}

/**
 * Loading takes no payload. The target collection is still required because the view state always
 * carries a targetView.
 */
@Composable
@PhoneLandscapePreview
fun SongCollectionDetailViewLoadingPreview() {
    val collection = TestModelFactory.createSongCollection(1)
    HomePreview {
        SongCollectionDetailView(
            state = SongCollectionDetailViewState(
                targetView = TargetView.SongCollectionDetail(collection),
                content = SongCollectionDetailViewState.Content.Loading,
            ),
            dispatch = {},
        )
    }
}

@Composable
@PhoneLandscapePreview
fun SongCollectionDetailViewErrorPreview() {
    val collection = TestModelFactory.createSongCollection(1)
    HomePreview {
        // AppError.initial() feeds the ErrorView branch. With dispatch empty, its actions do
        // nothing in the preview.
        SongCollectionDetailView(
            state = SongCollectionDetailViewState(
                targetView = TargetView.SongCollectionDetail(collection),
                content = SongCollectionDetailViewState.Content.Error(
                    AppError.initial(),
                ),
            ),
            dispatch = {},
        )
    }
}
