/*
 * Shows a design-time preview of SongFilterHeader inside DSPreviewTheme, with stub callbacks and
 * an info slot holding secondary-coloured body text from the theme.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme

@Preview
@Composable
private fun PreviewSongFilterHeader() = DSPreviewTheme {
    val theme = LocalDSTheme.current
    val size = SongFilterHeaderStyle.m(theme)

    // scrollTransitionDp is a constant lambda returning 1f, so the header is previewed at one
    // fixed transition value.
    SongFilterHeader(
        headerLabel = "Categories",
        style = size,
        onBackButtonClicked = {},
        scrollTransitionDp = { 1f },
        info = {
            DSText(
                text = "Choose a category to filter the songs",
                color = theme.colors.secondary0,
                style = theme.typography.bodyS,
            )
        },
    )
}
