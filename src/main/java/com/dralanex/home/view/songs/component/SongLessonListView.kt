package com.dralanex.home.view.songs.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.dralanex.designsystem.components.DSStickyHeaderContainer
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewAction
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.deviceInfoService
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.songs.component.card.SongCardView

/** Animation spec for card reflow during song list transitions. */
val songCardAnimationSpec = tween<IntOffset>(durationMillis = 150, easing = LinearEasing)

/**
 * Reusable song card grid that displays song lessons in fixed-width columns.
 *
 * @param state [SongLessonListViewData] containing the song map and visible song IDs.
 * @param dispatch Callback for song-related actions (e.g., press, favorite toggle).
 * @param style Consolidated style for grid spacing, padding, and song card dimensions.
 * @param gridState Optional LazyGridState for scroll state hoisting. Defaults to a new instance.
 * @param testIdGenerator Generates a test ID for each song card based on song lesson ID.
 * @param removalAnimationEnabled When `true`, cards animate when song list changes. Default `false`.
 * @param header Optional collapsing header composable. When provided, the grid is wrapped in a
 *   sticky header container. Receives a provider of the current collapse progress.
 */
@Composable
fun SongLessonListView(
  modifier: Modifier = Modifier,
  state: SongLessonListViewData,
  dispatch: (SongLessonListViewAction) -> Unit,
  style: SongLessonListStyle,
  gridState: LazyGridState = rememberLazyGridState(),
  testIdGenerator: (songLessonId: Int) -> String,
  removalAnimationEnabled: Boolean = false,
  header: @Composable ((collapseProgress: () -> Float) -> Unit)? = null,
) {
  if (header != null) {
    // spacedBy already puts itemSpacing below the spacer item, so only the remainder is added
    // here. For example, 24dp header spacing with 16dp item spacing gives 8dp, and it never goes
    // below zero.
    val headerExtraSpacing = (style.headerToGridSpacing - style.itemSpacing).coerceAtLeast(0.dp)
    // Once the first item has scrolled out, this reports Float.MAX_VALUE so the header reads as
    // fully collapsed. Otherwise it reports the first item's pixel offset. The scroll state is
    // read when the lambda is called, not during composition.
    val collapseProgress = remember(gridState) {
      { if (gridState.firstVisibleItemIndex > 0) Float.MAX_VALUE else gridState.firstVisibleItemScrollOffset.toFloat() }
    }
    DSStickyHeaderContainer(
      scrollableState = gridState,
      scrollOffsetPx = collapseProgress,
      modifier = modifier,
      contentTopSpacing = headerExtraSpacing,
      header = { collapseProgress -> header(collapseProgress) },
      content = { spacerHeight, bottomPadding ->
        SongCardGrid(
          state = state,
          dispatch = dispatch,
          style = style,
          gridState = gridState,
          testIdGenerator = testIdGenerator,
          removalAnimationEnabled = removalAnimationEnabled,
          extraBottomPadding = bottomPadding,
          firstItem = {
            Spacer(Modifier.height(spacerHeight))
          },
        )
      },
    )
  } else {
    // Without a header there is no spacer item and no extra bottom padding.
    SongCardGrid(
      state = state,
      dispatch = dispatch,
      style = style,
      gridState = gridState,
      testIdGenerator = testIdGenerator,
      removalAnimationEnabled = removalAnimationEnabled,
      modifier = modifier,
    )
  }
}

@Composable
private fun SongCardGrid(
  state: SongLessonListViewData,
  dispatch: (SongLessonListViewAction) -> Unit,
  style: SongLessonListStyle,
  gridState: LazyGridState,
  testIdGenerator: (songLessonId: Int) -> String,
  removalAnimationEnabled: Boolean,
  modifier: Modifier = Modifier,
  extraBottomPadding: Dp = 0.dp,
  firstItem: (@Composable () -> Unit)? = null,
) {
  // sharedRes is read once here and passed to every card.
  val currentSharedRes = sharedRes
  deviceInfoService
  val songCardStyle = style.songCard
  val songMap = state.map

  // This is keyed on the map so the lookup lambda changes only when the map instance changes.
  val getSongData: (Int) -> SongViewData? = remember(songMap) { { id -> songMap[id] } }

  // Convert app-wide safe insets to Compose PaddingValues for the grid content padding.
  // Take the max of each side so content-specific padding still applies when safe insets
  // are smaller than intended padding.
  val layoutDirection = LocalLayoutDirection.current
  val safeInsetsPadding = dsAppSafeInsets().asPaddingValues()
  // Each side takes the larger of the style padding and the safe inset. For example, 16dp padding
  // with a 24dp inset gives 24dp. The top is zero because the header spacer or container handles
  // top space.
  val appliedInsetsPadding by remember(style, layoutDirection, extraBottomPadding) {
    derivedStateOf {
      PaddingValues(
        start = max(style.startPadding, safeInsetsPadding.calculateStartPadding(layoutDirection)),
        top = 0.dp,
        end = max(style.endPadding, safeInsetsPadding.calculateEndPadding(layoutDirection)),
        bottom = style.bottomPadding + extraBottomPadding,
      )
    }
  }

  // FixedSize fits as many card-width columns as the width allows. Any leftover width is centered
  // by the horizontal arrangement.
  LazyVerticalGrid(
    columns = GridCells.FixedSize(songCardStyle.width),
    modifier = modifier,
    state = gridState,
    contentPadding = appliedInsetsPadding,
    verticalArrangement = Arrangement.spacedBy(style.itemSpacing),
    horizontalArrangement = Arrangement.spacedBy(style.itemSpacing, androidx.compose.ui.Alignment.CenterHorizontally),
  ) {
    if (firstItem != null) {
      // The String key cannot clash with the Int song IDs. The spacer spans the full row so the
      // cards start on the next line.
      item(key = "header", span = { GridItemSpan(maxLineSpan) }) {
        firstItem()
      }
    }
    items(
      items = state.ids,
      key = { it }, // Important so that reorders don't unmount/remount cards, instead they just reposition
    ) { songLessonId ->
      val songData = getSongData(songLessonId) ?: return@items

      val testId = testIdGenerator(songLessonId)

      // Animate item placement only when removalAnimationEnabled is true
      val modifierWithAnimation = Modifier
        .then(
          if (removalAnimationEnabled) {
            // With fadeOutSpec null, removed cards vanish at once, and only the remaining cards
            // slide into place.
            Modifier.animateItem(
              placementSpec = songCardAnimationSpec,
              fadeOutSpec = null,
            )
          } else {
            Modifier
          },
        )

      SongCardView(
        data = songData,
        style = songCardStyle,
        onClick = { dispatch(SongLessonListViewAction.SongPressed(songData)) },
        onFavoriteClick = {
          dispatch(SongLessonListViewAction.SongFavoritePressed(songData))
        },
        sharedRes = currentSharedRes,
        modifier = modifierWithAnimation,
        testId = testId,
      )
    }
  }
}

@Composable
fun SongLessonListViewPreview() {
  HomePreview {
  }
}
