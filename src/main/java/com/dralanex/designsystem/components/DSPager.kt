/*
 * Keeps a horizontal pager in step with a page index owned by the caller, in both directions. A
 * change to the incoming index animates the pager to that page. A page the pager settles on is
 * reported back through the callback only when it differs from the caller's index, so the two
 * sides do not echo each other.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.modifiers.testIdContainer

/**
 * Projects stable sibling state ([currentPage]) into the transient physical pager position.
 *
 * The component owns only the pager snapshot used for drag and spring animation. Callers retain
 * authority over [currentPage] through [onPageSettled].
 */
@Composable
fun DSPager(
  pageCount: Int,
  currentPage: Int,
  onPageSettled: (Int) -> Unit,
  modifier: Modifier = Modifier,
  beyondViewportPageCount: Int = 0,
  testId: String? = null,
  content: @Composable (page: Int) -> Unit,
) {
  // Clamps only the initial page: pageCount 3 and currentPage 5 start at page 2, and an empty
  // pager starts at 0.
  val resolvedInitialPage = currentPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
  val pagerState = rememberPagerState(initialPage = resolvedInitialPage, pageCount = { pageCount })
  val currentPageState = rememberUpdatedState(currentPage)
  val onPageSettledState = rememberUpdatedState(onPageSettled)

  LaunchedEffect(currentPage) {
    if (currentPage != pagerState.currentPage) {
      pagerState.animateScrollToPage(currentPage)
    }
  }

  // Reads the latest index and callback through updated state, so this long-lived collector is not
  // restarted when they change.
  LaunchedEffect(pagerState) {
    snapshotFlow { pagerState.settledPage }
      .collect { settledPage ->
        if (settledPage != currentPageState.value) {
          onPageSettledState.value(settledPage)
        }
      }
  }

  HorizontalPager(
    state = pagerState,
    modifier = modifier.testIdContainer(testId),
    beyondViewportPageCount = beyondViewportPageCount,
  ) { page ->
    Box(modifier = Modifier.fillMaxSize()) {
      content(page)
    }
  }
}
