/*
 * Provides a spacer for use as a lazy grid item and three previews that render
 * SongCategorySelectorView inside DralanexTheme. Each preview passes the same state: test
 * categories, not loading and no error. Its click and close callbacks are empty lambdas, so
 * nothing happens when they are triggered.
 */
package com.dralanex.home.view.songs.categorySelector

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dralanex.home.shared.ui.viewmodel.songs.categorySelector.SongCategorySelectorViewState
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.view.songs.component.filters.filterHeaderCollapseDistance

/**
 * The padding modifier comes before height, so the spacer's total height is the bottom display
 * cutout inset plus filterHeaderCollapseDistance. With no bottom cutout it is exactly
 * filterHeaderCollapseDistance, which keeps the grid's last row clear of the bottom edge.
 */
private val SpacerItem: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
        Modifier
            .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Bottom))
            .height(filterHeaderCollapseDistance)
    )
}

@TwoScreenPreviews
@Composable
private fun PreviewSongCategorySelectorView1() {
    DralanexTheme {
        // The state holds a finished load with categories and a null error.
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(
                allCategories = TestModelFactory.createSongCategoryList(),
                isLoading = false,
                error = null
            ), onCategoryClicked = {}, onCloseButtonClicked = {}
        )
    }
}

@TwoScreenPreviews
@Composable
private fun PreviewSongCategorySelectorView2() {
    DralanexTheme {
        // Uses the same state and callbacks as the first preview.
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(
                allCategories = TestModelFactory.createSongCategoryList(),
                isLoading = false,
                error = null
            ), onCategoryClicked = {}, onCloseButtonClicked = {}
        )
    }
}

@TwoScreenPreviews
@Composable
private fun PreviewSongCategorySelectorView3() {
    DralanexTheme {
        // Also uses the same state and callbacks as the first preview.
        SongCategorySelectorView(
            state = SongCategorySelectorViewState(
                allCategories = TestModelFactory.createSongCategoryList(),
                isLoading = false,
                error = null
            ), onCategoryClicked = {}, onCloseButtonClicked = {}
        )
    }
}
