package com.dralanex.designsystem.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Page indicator styles provided by this theme.
 */
public val DSTheme.pageIndicator: DSPageIndicatorTypeProvider
    get() = DSPageIndicatorTypeProvider(this)

/**
 * Small dots below a pager that show the number of pages and which one is
 * active. The active dot takes the style's active color and full size. The
 * others take the inactive color and, depending on the style, may also be
 * scaled down.
 *
 * Size, spacing and colors usually come from the current theme:
 *
 * ```
 * DSPageIndicator(
 *     pageCount = 4,
 *     currentPage = 0,
 *     style = LocalDSTheme.current.pageIndicator.medium,
 * )
 * ```
 *
 * @param pageCount the total number of dots; values below 1 render nothing
 * @param currentPage the index that is active; changing it animates the
 * highlighted dot
 * @param style size, spacing, colors, inactive scale and animation timing
 * @param modifier modifier applied to the row container
 * @param testId test tag assigned to the container
 */
@Composable
public fun DSPageIndicator(
    pageCount: Int,
    currentPage: Int,
    style: DSPageIndicatorStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    Row(
        modifier = modifier.testIdContainer(testId),
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each index keeps its own animation state, so the old dot fades out while the new one
        // fades in. A currentPage outside 0 until pageCount leaves every dot inactive.
        repeat(pageCount) { index ->
            val isActive = index == currentPage

            // Both the dot that loses focus and the one that gains it animate over the same
            // duration, so the change reads as one crossfade.
            val color by animateColorAsState(
                targetValue = if (isActive) style.activeColor else style.inactiveColor,
                animationSpec = tween(durationMillis = style.animationDuration),
                label = "dotColor",
            )

            val scale by animateFloatAsState(
                targetValue = if (isActive) 1f else style.inactiveScale,
                animationSpec = tween(durationMillis = style.animationDuration),
                label = "dotScale",
            )

            // size comes before scale, and scale only transforms drawing, so every dot keeps a
            // dotSize layout slot and the row width never changes between pages. For example, 4
            // dots of 8dp with 6dp spacing always take 4 × 8 + 3 × 6 = 50dp.
            Box(
                modifier = Modifier
                    .size(style.dotSize)
                    .scale(scale)
                    .clip(CircleShape)
                    .background(color),
            )
        }
    }
}

/**
 * Default-theme preview of [DSPageIndicator] at a few sizes.
 */
@Composable
@Preview
private fun DSPageIndicatorDralanexPreview() {
    DesignSystemPreview { DSPageIndicatorPreviewContent() }
}

/**
 * SMP-theme preview of [DSPageIndicator] at a few sizes.
 */
@Composable
@Preview
private fun DSPageIndicatorSmpPreview() {
    DesignSystemPreview(theme = SmpTheme) { DSPageIndicatorPreviewContent() }
}

@Composable
internal fun DSPageIndicatorPreviewContent() {
    // The theme comes from the composition local, so each preview wrapper's theme drives these
    // styles.
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(theme.spacing.s16),
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s16),
        horizontalAlignment = Alignment.Start,
    ) {
        // Active dot first, in the middle, then last.
        DSPageIndicator(4, 0, theme.pageIndicator.medium)
        DSPageIndicator(4, 2, theme.pageIndicator.medium)
        DSPageIndicator(4, 3, theme.pageIndicator.large)
    }
}
