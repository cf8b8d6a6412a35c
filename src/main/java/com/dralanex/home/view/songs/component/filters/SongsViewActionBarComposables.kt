/*
 * Previews SongsViewActionBar in three states stacked in a white padded column: regular mode with
 * an empty filter, regular mode filtered to ContentLevel.Beginner.Beginner1, and search mode
 * holding a query with the field unfocused. All three share one style and a dispatch that ignores
 * every action, so only layout and appearance are exercised.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.HomePreview
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewState

@Preview
@Composable
private fun PreviewSongsViewActionBar() = HomePreview {
    val theme = LocalDSTheme.current
    // Both the m and l variants are built from the theme and handed to byWidthBreakpoint, and its
    // single result is reused by all three bars below.
    val style = byWidthBreakpoint(
        SongsViewActionBarStyle.m(theme),
        SongsViewActionBarStyle.l(theme),
    )

    // The 16 dp spacing between the bars and the 16 dp padding around them keep the three states
    // visually apart.
    Column (
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SongsViewActionBar(
            state = SongsViewState.ActionBar.RegularMode(
                filter = SongFilter.empty,
                isSearchBarEnabled = true,
            ),
            style = style,
            dispatch = {},
            modifier = Modifier.fillMaxWidth()
        )

        SongsViewActionBar(
            state = SongsViewState.ActionBar.RegularMode(
                filter = SongFilter(ContentLevel.Beginner.Beginner1),
                isSearchBarEnabled = true,
            ),
            style = style,
            dispatch = {},
            modifier = Modifier.fillMaxWidth()
        )

        // SearchMode carries a search query instead of a filter, and isSearchFocused set to false
        // previews the field's unfocused appearance.
        SongsViewActionBar(
            state = SongsViewState.ActionBar.SearchMode(
                searchQuery = "Beethoven",
                isSearchFocused = false,
                isSearchBarEnabled = true,
            ),
            style = style,
            dispatch = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
