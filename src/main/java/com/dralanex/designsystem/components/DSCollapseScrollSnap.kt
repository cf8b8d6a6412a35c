/*
 * Snaps a collapsible area to an end once scrolling stops part-way through its range. A snapshot
 * flow emits the scrolling flag together with the offset. The collector tracks which way the
 * offset last moved and the offset it last snapped from. It then launches at most one snap
 * animation for each settled offset.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collapse ratio needed to snap collapsed after the offset last shrank; the 0.2 value applies
 * after it last grew, so snapping leans toward the current direction.
 */
private const val DS_COLLAPSE_THRESHOLD_WHILE_EXPANDING = 0.7f
private const val DS_COLLAPSE_THRESHOLD_WHILE_COLLAPSING = 0.2f

/**
 * Once scrolling stops part-way through [rangePx], animates the scroll so the
 * collapsible area ends up either fully collapsed or fully expanded.
 */
@Composable
fun DSCollapseScrollSnap(
    scrollableState: ScrollableState,
    scrollOffsetPx: () -> Float,
    rangePx: Float,
) {
    LaunchedEffect(scrollableState, rangePx) {
        // A range of one pixel or less has no middle position to snap from.
        if (rangePx <= 1f) return@LaunchedEffect
        var previousScrollOffset = scrollOffsetPx()
        var isCollapsing = true
        // NaN equals no offset, so the first resting offset always qualifies for a snap.
        var lastSnappedOffset = Float.NaN
        var snapJob: Job? = null

        snapshotFlow {
            scrollableState.isScrollInProgress to scrollOffsetPx()
        }.collect { (isScrolling, scrollOffset) ->
            val delta = scrollOffset - previousScrollOffset
            if (delta != 0f) {
                isCollapsing = delta > 0f
                // Moving away from the snapped offset clears it, so the next rest can snap again.
                if (scrollOffset != lastSnappedOffset) {
                    lastSnappedOffset = Float.NaN
                }
            }
            previousScrollOffset = scrollOffset

            // Requiring an offset different from the last snapped one stops the settled end
            // position from retriggering a snap.
            if (!isScrolling && scrollOffset != lastSnappedOffset) {
                val collapseRatio = (scrollOffset / rangePx).coerceIn(0f, 1f)
                if (collapseRatio > 0f && collapseRatio < 1f) {
                    lastSnappedOffset = scrollOffset
                    // Example: at ratio 0.5 the area collapses if the offset last grew (0.5 >=
                    // 0.2) and expands if it last shrank (0.5 < 0.7).
                    val targetCollapsed =
                        collapseRatio >=
                            if (isCollapsing) {
                                DS_COLLAPSE_THRESHOLD_WHILE_COLLAPSING
                            } else {
                                DS_COLLAPSE_THRESHOLD_WHILE_EXPANDING
                            }
                    // Cancelling the previous animation keeps two snaps from scrolling at once.
                    snapJob?.cancel()
                    snapJob = launch {
                        // The scroll delta is measured from the offset seen when this snap
                        // started.
                        val targetOffset = if (targetCollapsed) rangePx else 0f
                        scrollableState.animateScrollBy(targetOffset - scrollOffset)
                    }
                }
            }
        }
    }
}
