/*
 * Overlays a header on scrolling content and shrinks the header from its expanded height toward
 * its collapsed height as the reported scroll offset grows. The header is subcomposed twice with
 * fixed progress 0 and 1 to measure both heights, and their difference becomes the scroll range.
 * That range is shared with the progress lambda and the snap helper through a state written during
 * layout. The content is padded by the full expanded height, and the header is drawn on top,
 * clipped to its current height. Once the header is collapsed it gains elevation, and tapping it
 * scrolls the content back to the top.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.theme.LocalDSTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun DSStickyHeaderContainer(
    scrollableState: ScrollableState,
    scrollOffsetPx: () -> Float,
    modifier: Modifier = Modifier,
    contentTopSpacing: Dp = 0.dp,
    header: @Composable (progress: () -> Float) -> Unit,
    content: @Composable (contentTopPadding: Dp, scrollRange: Dp) -> Unit,
) {
    val theme = LocalDSTheme.current
    val coroutineScope = rememberCoroutineScope()

    // Written by the measure pass below and read both in composition and by the progress lambda.
    // It holds 0 until the first layout, so the snap helper receives 0 on the first composition.
    val scrollRangePx = remember { mutableIntStateOf(0) }
    val progress = remember {
        {
            // The floor of 1 avoids dividing by zero before layout has set the range. For example,
            // offset 60 with range 120 gives progress 0.5.
            val range = scrollRangePx.intValue.coerceAtLeast(1).toFloat()

            (scrollOffsetPx() / range).coerceIn(0f, 1f)
        }
    }
    // Constant lambdas are remembered so the two measuring subcompositions get stable instances.
    val expandedProgress = remember { { 0f } }
    val collapsedProgress = remember { { 1f } }
    // Readers recompose only when collapsed flips, not on every offset change.
    val isCollapsed = remember { derivedStateOf { progress() >= 1f } }

    // Snap scroll between collapsed and expanded states
    DSCollapseScrollSnap(
        scrollableState = scrollableState,
        scrollOffsetPx = scrollOffsetPx,
        rangePx = scrollRangePx.intValue.toFloat(),
    )

    SubcomposeLayout(modifier = modifier) { constraints ->
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        // Measure header in both states to derive constant scroll range
        val expandedHeaderHeight = subcompose(SlotId.Expanded) {
            header(expandedProgress)
        }.firstOrNull()?.measure(looseConstraints)?.height ?: 0

        val collapsedHeaderHeight = subcompose(SlotId.Collapsed) {
            header(collapsedProgress)
        }.firstOrNull()?.measure(looseConstraints)?.height ?: 0

        // For example, an expanded height of 200 and a collapsed height of 80 give a range of 120.
        // Equal heights give 1.
        val range = (expandedHeaderHeight - collapsedHeaderHeight).coerceAtLeast(minimumValue = 1)

        // Writing only on change avoids invalidating every reader on each measure pass.
        if (range != scrollRangePx.intValue) scrollRangePx.intValue = range

        // For example, offset 60 with range 120 gives progress 0.5, a diff of 60 and a height of
        // 140. The result never drops below the collapsed height.
        val headerHeight = with(this@SubcomposeLayout) {
            val scrollProgress = (
                    scrollOffsetPx() / range
                    .toFloat()
                    )
                .coerceIn(0f, 1f)
            val scrollDiff = (range * scrollProgress)

            (expandedHeaderHeight - scrollDiff)
                .roundToInt()
                .coerceAtLeast(collapsedHeaderHeight)
        }

        // The padding uses the expanded height, so it stays constant and content does not jump
        // while the header shrinks.
        val contentTopPaddingDp =
            (expandedHeaderHeight + contentTopSpacing.roundToPx())
                .toDp()

        val scrollRangeDp = range.toDp()

        // Measure content with top padding and scroll range + place it
        val contentPlaceable = subcompose(SlotId.Content) {
            content(contentTopPaddingDp, scrollRangeDp)
        }.firstOrNull()?.measure(constraints)

        // Measure outer growing, clipped header container and place it
        val headerPlaceable = subcompose(SlotId.Header) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .dsElevation(
                        if (isCollapsed.value) theme.effects.elevation2 else theme.effects.elevation0,
                        cornerRadius = 0.dp,
                    )
                    .pointerInput(scrollableState) {
                        detectTapGestures(
                            onTap = {
                                if (progress() >= 1f) {
                                    coroutineScope.launch {
                                        scrollableState.animateScrollToTop()
                                    }
                                }
                            },
                        )
                    }
                    .clipToBounds()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(
                            constraints.copy(
                                minHeight = 0,
                                maxHeight = Constraints.Infinity,
                            ),
                        )

                        layout(placeable.width, headerHeight) {
                            placeable.place(0, 0)
                        }
                    },
            ) {
                header(progress)
            }
        }.firstOrNull()?.measure(looseConstraints)

        // Content is placed before the header so the header draws above it.
        layout(constraints.maxWidth, constraints.maxHeight) {
            contentPlaceable?.place(0, 0)
            headerPlaceable?.place(0, 0)
        }
    }
}

/**
 * Scrolls the content to the top, detecting what type of [ScrollableState] it is.
 */
private suspend fun ScrollableState.animateScrollToTop() {
    // For other state types, scrolling by 0 leaves the position unchanged.
    when (this) {
        is LazyListState -> animateScrollToItem(0)
        is LazyGridState -> animateScrollToItem(0)
        is ScrollState -> animateScrollTo(0)
        else -> animateScrollBy(0f)
    }
}

private const val SHADOW_REVEAL = 1.0f
