/*
 * Provides a composable lambda that shows SongCollectionListView with sample collections from
 * createSampleCollectionsPreview on a full-size white box with 16 dp of vertical padding. The list
 * style is chosen between SongCollectionListStyle m and l by width breakpoint.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.entity.SongCollection

object ComposableSingletonsSongCollectionListView {
  internal val collectionList: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    val style = byWidthBreakpoint(SongCollectionListStyle.m(theme),
        SongCollectionListStyle.l(theme))
    Box(
      modifier = Modifier.fillMaxSize().background(Color.White).padding(vertical = 16.dp),
    ) {
      // Arguments are positional: the collections, the style, a 16 dp value and two remembered
      // no-op callbacks, the first taking a SongCollection.
      SongCollectionListView(
        createSampleCollectionsPreview(),
        style,
        16.dp,
        remember<(SongCollection) -> Unit> { {} },
        remember { {} },
      )
    }
  }
}
