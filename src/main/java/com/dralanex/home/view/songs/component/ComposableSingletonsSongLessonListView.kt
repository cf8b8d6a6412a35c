/*
 * Renders SongLessonListView in a Compose preview with twenty factory-built entries, a dispatch
 * that ignores every action, and test ids built from each item's index.
 */
package com.dralanex.home.view.songs.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.localDSTheme
import com.dralanex.home.shared.util.TestModelFactory

@Preview
@Composable
private fun SongLessonListViewPreview() {
    PreviewTheme {
        val theme = localDSTheme.current
        val songs = TestModelFactory.createSongLessonListViewDataForPreview(20)
        // The m, l and xl list styles all come from one theme and go to byHeightBreakpoint in that
        // order; index 3 gets the id test-id-3.
        SongLessonListView(
            state = songs,
            dispatch = {},
            style =
                byHeightBreakpoint(
                    SongLessonListStyle.m(
                        theme
                    ),
                    SongLessonListStyle.l(
                        theme
                    ),
                    SongLessonListStyle.xl(
                        theme
                    ),
                ),
            testIdGenerator = { index -> "test-id-$index" },
        )
    }
}
