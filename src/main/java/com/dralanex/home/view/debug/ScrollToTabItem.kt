/*
 * Suspends while it animates the list until the item at index reaches the start of the viewport,
 * so it must run in a coroutine.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToTabItem(index: Int) {
    animateScrollToItem(index)
}
