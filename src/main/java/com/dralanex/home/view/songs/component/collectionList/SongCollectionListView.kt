/*
 * Draws a horizontally scrolling row of song collection cards. The row opens with a fixed
 * favorites card, followed by one card for each entry in `data`, in list order.
 * `SongCollectionListView` builds the `LazyRow`. `FavoritesCollectionItem` fills the leading card
 * from the theme and localized resources, while collection cards take their colour, image and id
 * from each `SongCollection`. Taps are passed out through the two callbacks, so this file keeps no
 * selection state of its own, and the preview helpers supply sample data.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSCollectionCardStyle
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.my_favorites_icon
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.util.enums.CollectionIcon
import com.dralanex.home.util.extension.rememberForeverLazyListState
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * Item key of the favorites card; collection cards are keyed by their numeric id, so this string
 * key cannot match any of theirs.
 */
private const val FAVORITES_KEY = "my-favorites"

@Composable
fun SongCollectionListView(
    data: List<SongCollectionViewData>,
    style: SongCollectionListStyle,
    startPadding: Dp,
    collectionSelected: (SongCollection) -> Unit,
    favoritesCollectionSelected: () -> Unit,
    displayModeService: DisplayModeService = getDisplayModeService(),
) {
    val theme = LocalDSTheme.current
    val sharedRes = getSharedRes()
    // The scroll state is requested under a fixed key string rather than created fresh with
    // `rememberLazyListState`.
    val lazyListState = rememberForeverLazyListState(
        key = "songs-collections",
    )

    // Bottom spacing pads the whole row from outside, while start and end go into
    // `contentPadding`, so cards scroll through those insets instead of being clipped at them.
    LazyRow(
        modifier = Modifier
            .padding(bottom = style.bottomSpacing)
            .testIdContainer(SongsTestIds.listCollections),
        state = lazyListState,
        contentPadding = PaddingValues(
            start = startPadding,
            end = style.endSpacing,
        ),
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s16),
    ) {
        // Emitted before and apart from `data`, so the favorites card is always the first item and
        // still appears when `data` is empty.
        item(key = FAVORITES_KEY) {
            FavoritesCollectionItem(
                style = style.card,
                onCollectionViewClick = favoritesCollectionSelected,
                res = sharedRes,
            )
        }

        // Keys come from `songCollection.id`, so ids must be unique within `data`, because
        // `LazyRow` throws when a key repeats; stable keys also keep each card's state tied to its
        // collection when the list reorders.
        items(
            items = data,
            key = { it.songCollection.id },
            itemContent = {
                SongCollectionCardView(
                    onCollectionViewClick = {
                        collectionSelected(it.songCollection)
                    },
                    backgroundColor = it.songCollection.backgroundColor.toColor(),
                    title = displayModeService.getFormattedTitle(
                        contentId = it.songCollection.id.toString(),
                        title = it.songCollection.shortName,
                        progress = null,
                    ),
                    icon = CollectionIcon.UrlIcon(it.songCollection.tileImage),
                    style = style.card,
                    modifier = Modifier.testIdContainer(SongsTestIds.cardCollection(it.songCollection.id)),
                )
            },
        )
    }
}

/**
 * Sample collections for previews; the ids 0, 2 and 1 are all different, which satisfies the
 * unique-key rule of the row, and the row shows them in this unsorted order.
 */
@Composable
internal fun createSampleCollectionsPreview() = listOf<SongCollectionViewData>(
    SongCollectionViewData(
        songCollection = SongCollection(
            id = 0,
            name = "The Art of Bach",
            shortName = "The Art\nof Bach",
            slug = "the-art-of-bach",
            tileImage = "",
            description = "",
            heroImage = "",
            selectedSongs = emptyList(),
            backgroundColor = "#b87a89",
        ),
    ),
    SongCollectionViewData(
        songCollection = SongCollection(
            id = 2,
            name = "Bollywood Hits",
            shortName = "Bollywood\nHits",
            slug = "bollywood-hits",
            tileImage = "",
            description = "",
            heroImage = "",
            selectedSongs = emptyList(),
            backgroundColor = "#e094d1",
        ),
    ),
    SongCollectionViewData(
        songCollection = SongCollection(
            id = 1,
            name = "The Art of Bach",
            shortName = "The Art\nof Bach",
            slug = "the-art-of-bach",
            tileImage = "",
            description = "",
            heroImage = "",
            selectedSongs = emptyList(),
            backgroundColor = "#ec9385",
        ),
    ),
)

/**
 * Uses the same card composable as the collection items, but its colour, title and icon come from
 * the theme and bundled resources rather than from a `SongCollection`, and its click carries no
 * argument.
 */
@Composable
private fun FavoritesCollectionItem(
    style: DSCollectionCardStyle,
    onCollectionViewClick: () -> Unit,
    res: SharedRes,
) {
    val theme = LocalDSTheme.current
    SongCollectionCardView(
        onCollectionViewClick = onCollectionViewClick,
        backgroundColor = theme.colors.collectionsFavorites,
        title = res.localize(StringKey.FavoritesCollectionCardTitle),
        icon = CollectionIcon.ResourceIcon(HomeRes.drawable.my_favorites_icon),
        style = style,
        modifier = Modifier.testIdContainer(SongsTestIds.cardFavoritesCollection()),
    )
}

/**
 * Landscape phone preview with bottom spacing and start padding set to zero and no-op callbacks,
 * so only the cards and their spacing are shown.
 */
@PhoneLandscapePreview
@Composable
fun SongCollectionListViewPreview() {
    HomePreview {
        SongCollectionListView(
            data = createSampleCollectionsPreview(),
            style = SongCollectionListStyle.m(LocalDSTheme.current).copy(bottomSpacing = 0.dp),
            startPadding = 0.dp,
            favoritesCollectionSelected = {},
            collectionSelected = {},
        )
    }
}
