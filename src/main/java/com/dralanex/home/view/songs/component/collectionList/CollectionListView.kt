/*
 * Renders a horizontally scrolling row of song collection cards: a leading spacer, a fixed
 * favorites card, one card per collection in the given order, then a trailing spacer.
 * CollectionListView builds the row and routes clicks to two separate callbacks, one that receives
 * the tapped SongCollection and one for favorites. FavoritesCollectionItem draws the favorites
 * card with a localized title and a bundled icon. Both kinds of card go through CollectionCardView
 * with the same view and image configs, and differ only in title, colour and icon source.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.imageLoader.CollectionDetailImageViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.SongsTestIds
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewConfig
import com.dralanex.home.shared.util.enums.CollectionIcon
import com.dralanex.home.util.extension.rememberForeverLazyListState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * The row always holds at least three items, because the spacers and the favorites card do not
 * depend on data, so an empty list yields just those. startSpacing is taken as dp and sets both
 * the width and the height of the leading spacer, while endSpacing and the bottom padding come
 * from the collection list config. Collection ids must be unique across data, because LazyRow
 * rejects duplicate item keys. The favorites key is the config's slug, so a numeric id cannot
 * clash with it.
 */
@Composable
fun CollectionListView(
    data: List<SongCollectionViewData>,
    startSpacing: Float,
    songListConfig: SongsViewConfig,
    imageViewConfig: CollectionDetailImageViewConfig,
    collectionSelected: (SongCollection) -> Unit,
    favoritesCollectionSelected: () -> Unit,
    displayModeService: DisplayModeService = getDisplayModeService(),
) {
    // Passed down only to the favorites card, where it localizes the card title.
    val localSnackbarService = getSharedRes()
    val collectionListViewConfig = songListConfig.collectionListViewConfig
    val state = rememberForeverLazyListState(key = "songs-collections")
    LazyRow(
        modifier =
            Modifier
                .padding(bottom = collectionListViewConfig.verticalSpacing.dp)
                .testId(SongsTestIds.listCollections),
        state = state,
    ) {
        // start spacing
        item { Spacer(modifier = Modifier.size(startSpacing.dp)) }

        // hardcoded item 1
        item(key = songListConfig.collectionListViewConfig.favoritesSlug) {
            // Clicking this card calls favoritesCollectionSelected with no argument, unlike the
            // collection cards, which pass their SongCollection.
            FavoritesCollectionItem(
                songListConfig,
                imageViewConfig,
                favoritesCollectionSelected,
                localSnackbarService,
            )
        }

        // make collection list
        items(
            data,
            // we specify collection as the key as it should be unique
            key = { it.songCollection.id },
        ) { item ->
            CollectionCardView(
                title =
                    displayModeService.getFormattedTitle(
                        item.songCollection.id.toString(),
                        item.songCollection.shortName,
                    ),
                modifier =
                    Modifier.testId(SongsTestIds.cardCollection(item.songCollection.id)),
                onCollectionViewClick = {
                    collectionSelected(item.songCollection)
                },
                songListConfig = songListConfig,
                imageViewConfig = imageViewConfig,
                backgroundColor = item.songCollection.backgroundColor,
                icon = CollectionIcon.UrlIcon(item.songCollection.tileImage),
            )
        }

        // end spacing
        item { Spacer(modifier = Modifier.size(collectionListViewConfig.endSpacing.dp)) }
    }
}

@Composable
private fun FavoritesCollectionItem(
    songListConfig: SongsViewConfig,
    imageViewConfig: CollectionDetailImageViewConfig,
    favoritesCollectionSelected: () -> Unit,
    localSnackbarService: SharedRes,
) {
    // The background colour comes from the config rather than from a collection. The icon is a
    // drawable resource, whereas collection cards use a URL icon built from tileImage.
    CollectionCardView(
        title = localSnackbarService.localize(StringKey.FavoritesCollectionCardTitle),
        modifier = Modifier.testId(SongsTestIds.cardFavoritesCollection()),
        onCollectionViewClick = {
            favoritesCollectionSelected()
        },
        songListConfig = songListConfig,
        imageViewConfig = imageViewConfig,
        backgroundColor = songListConfig.collectionListViewConfig.favoritesCollectionCardBackgroundColor,
        icon = CollectionIcon.ResourceIcon(R.drawable.my_favorites_icon),
    )
}

@Composable
@Preview
fun CollectionListViewPreview() =
    HomePreview {
        // Default configs and no-op callbacks are enough to render here, and displayModeService
        // falls back to its default argument.
        CollectionListView(
            data = createSampleCollectionsPreview(),
            startSpacing = 0f,
            songListConfig = SongsViewConfig(),
            imageViewConfig = CollectionDetailImageViewConfig(),
            collectionSelected = {},
            favoritesCollectionSelected = {},
        )
    }

@Composable
private fun createSampleCollectionsPreview(): List<SongCollectionViewData> {
    // Ids 0, 2 and 1 are distinct, so the LazyRow keys stay unique. The cards appear in list order
    // (0, 2, 1) and are not sorted by id. Of these fields, the cards read only id, shortName and
    // backgroundColor, along with whatever default tileImage holds.
    return listOf(
        SongCollectionViewData(
            SongCollection(
                id = 0,
                shortName = "The Art of Bach",
                name = "The Art\nof Bach",
                slug = "the-art-of-bach",
                availabilityDescription = "",
                freeDescription = "",
                description = "",
                melodies = emptyList(),
                backgroundColor = "#b87a89",
            )
        ),
        SongCollectionViewData(
            SongCollection(
                id = 2,
                shortName = "TBollywood Hits",
                name = "Bollywood\nHits",
                slug = "bollywood-hits",
                availabilityDescription = "",
                freeDescription = "",
                description = "",
                melodies = emptyList(),
                backgroundColor = "#e094d1",
            )
        ),
        SongCollectionViewData(
            SongCollection(
                id = 1,
                shortName = "The Art of Bach",
                name = "The Art\nof Bach",
                slug = "the-art-of-bach",
                availabilityDescription = "",
                freeDescription = "",
                description = "",
                melodies = emptyList(),
                backgroundColor = "#ec9385",
            )
        ),
    )
}
