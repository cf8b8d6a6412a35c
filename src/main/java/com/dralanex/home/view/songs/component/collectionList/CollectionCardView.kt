/*
 * Draws one tappable tile in the song collection list. Its size, spacing, corner radius, shadow
 * and title layout come from the collection card section of the songs view config. The caller
 * supplies the colour, title and icon. The icon fills the right half and the title overlays the
 * card from the left. The previews show a remote image icon and a bundled resource icon.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.HomeTitle
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.ui.viewmodel.imageLoader.CollectionDetailImageViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewConfig
import com.dralanex.home.shared.util.enums.CollectionIcon
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

@Composable
fun CollectionCardView(
    modifier: Modifier = Modifier,
    onCollectionViewClick: () -> Unit,
    songListConfig: SongsViewConfig,
    imageViewConfig: CollectionDetailImageViewConfig,
    backgroundColor: String,
    title: String,
    icon: CollectionIcon,
) {
    // Every dimension below is a plain number from this config turned into dp, so layout changes
    // belong in the config rather than here.
    val config = songListConfig.collectionListViewConfig.collectionCardViewConfig

    Card(
        modifier = modifier
            .size(
                width = config.cardWidth.dp,
                height = config.cardHeight.dp
            )
            .padding(end = config.cardSpacing.dp)
            .clickable { onCollectionViewClick() },
        shape = RoundedCornerShape(config.cornerRadius.dp),
        backgroundColor = backgroundColor.toColor(),
        elevation = config.cardShadow.elevation.dp
    ) {
        Box {
            // Both icon kinds are handled: a URL is loaded through HomeImageView and a resource id
            // is drawn as SVG. Each is pinned to the right half of the card at full height.
            when (icon) {
                is CollectionIcon.UrlIcon -> HomeImageView(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight()
                        .fillMaxWidth(0.5f),
                    imageUrl = icon.url,
                    config = imageViewConfig
                )

                is CollectionIcon.ResourceIcon -> HomeSVGView(
                    svg = icon.resourceId,
                    scale = ContentScale.FillHeight,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight()
                        .fillMaxWidth(0.5f)
                )
            }

            // Declared after the icon so the title is drawn over it where they overlap; it spans
            // the whole card and centres the title vertically after the start padding.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = config.titleStartPadding.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Long titles, like the first preview's, wrap within titleWidth and stop at two
                // lines.
                HomeTitle(
                    modifier = Modifier.width(config.titleWidth.dp),
                    text = title,
                    textStyle = customTypography(config.titleTextConfig),
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
            }
        }
    }
}

@Preview
@Composable
fun CollectionCardViewPreview() {
    HomePreview {
        CollectionCardView(
            onCollectionViewClick = {},
            songListConfig = SongsViewConfig(),
            imageViewConfig = CollectionDetailImageViewConfig(),
            backgroundColor = "#FFFFFFFF",
            title = "This collection has a big title for testing",
            icon = CollectionIcon.UrlIcon(
                url = "https://assets.example/avatars/sample.svg"
            )
        )
    }
}

@Preview
@Composable
fun FavoritesCollectionCardViewPreview() {
    HomePreview {
        CollectionCardView(
            onCollectionViewClick = {},
            songListConfig = SongsViewConfig(),
            imageViewConfig = CollectionDetailImageViewConfig(),
            backgroundColor = "#FFEE5253",
            title = "Favorites",
            icon = CollectionIcon.ResourceIcon(
                resourceId = "feedback.svg"
            )
        )
    }
}
