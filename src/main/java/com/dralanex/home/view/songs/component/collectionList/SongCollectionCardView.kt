/*
 * Shows a song collection as a design-system collection card whose content is either a remote
 * image or a bundled SVG, depending on the icon variant. The caller supplies the click handler,
 * colour, title and style, so the same card works at any size. Two previews exercise each icon
 * branch inside HomePreview.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.dralanex.core.R as CoreR
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.my_favorites_icon
import com.dralanex.designsystem.components.DSCollectionCard
import com.dralanex.designsystem.components.DSCollectionCardStyle
import com.dralanex.designsystem.components.collectionCardM
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.util.enums.CollectionIcon
import com.dralanex.home.view.service.HomePreview

/**
 * Stateless: every visual choice comes from the parameters. The modifier applies to the outer card
 * only, while the inner image or SVG always fills the card's content area.
 */
@Composable
fun SongCollectionCardView(
    onCollectionViewClick: () -> Unit,
    backgroundColor: Color,
    title: String,
    icon: CollectionIcon,
    style: DSCollectionCardStyle,
    modifier: Modifier = Modifier,
) {
    // The trailing lambda supplies the card's content, and the click handler is forwarded
    // unchanged.
    DSCollectionCard(
        title = title,
        backgroundColor = backgroundColor,
        style = style,
        modifier = modifier,
        onClick = onCollectionViewClick
    ) {
        // Picks how to draw by the icon's runtime type, and each branch fills the whole content
        // area.
        when (icon) {
            is CollectionIcon.UrlIcon -> {
                // orEmpty turns a null url into an empty string, so HomeImageView always gets a
                // non-null value. Crop fills the area and clips any overflow instead of leaving
                // empty bands.
                HomeImageView(
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    imageUrl = icon.url.orEmpty(),
                )
            }

            is CollectionIcon.ResourceIcon -> {
                // FillHeight scales the SVG to the area's height and keeps its aspect ratio, so
                // wide artwork can be cut off at the sides.
                HomeSVGView(
                    svg = icon.resourceId,
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Shows the UrlIcon branch. The style comes from LocalDSTheme, so it relies on the theme that
 * HomePreview provides.
 */
@Preview
@Composable
private fun SongCollectionCardViewPreview() {
    HomePreview {
        SongCollectionCardView(
            onCollectionViewClick = {},
            backgroundColor = Color(0xFFFFEFFA),
            title = "Periodic Table of Elements",
            icon = CollectionIcon.UrlIcon(
                url = "https://archive.org/download/TheElementSong_845/Radioactive.jpg"
            ),
            style = LocalDSTheme.current.collectionCardM
        )
    }
}

/**
 * Same card with a ResourceIcon, which exercises the SVG branch.
 */
@Preview
@Composable
private fun FavoritesSongCollectionCardViewPreview() {
    HomePreview {
        SongCollectionCardView(
            onCollectionViewClick = {},
            backgroundColor = Color(0xFFFFEFFA),
            title = "Periodic Table of Elements",
            icon = CollectionIcon.ResourceIcon(
                resourceId = HomeRes.drawable.my_favorites_icon,
            ),
            style = LocalDSTheme.current.collectionCardM
        )
    }
}
