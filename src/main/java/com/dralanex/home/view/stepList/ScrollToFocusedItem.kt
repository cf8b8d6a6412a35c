/*
 * Jumps the lazy list straight to the focused index, without animation.
 */
package com.dralanex.home.view.stepList

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToFocusedItem(
    listState: LazyListState,
    focusItemIndex: Int,
) {
    listState.scrollToItem(index = focusItemIndex)
}
