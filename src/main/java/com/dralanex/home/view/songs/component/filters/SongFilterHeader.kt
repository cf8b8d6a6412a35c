package com.dralanex.home.view.songs.component.filters

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.view.service.HomePreview
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest

/**
 * Distance over which the filter header collapses.
 */
val filterHeaderCollapseDistance: Dp = 96.dp

/**
 * How much the header's height shrinks when fully collapsed: the collapsible top padding and
 * title gap, each reduced by [FILTER_HEADER_COLLAPSED_PADDING_FACTOR].
 */
fun filterHeaderCollapseShrink(style: SongFilterHeaderStyle): Dp =
    (style.topPadding + style.titleSubtitleSpacing) * FILTER_HEADER_COLLAPSED_PADDING_FACTOR

/**
 * Scale applied to the collapsible paddings for the given collapse [progress]: `1` when expanded,
 * down to `1 - FILTER_HEADER_COLLAPSED_PADDING_FACTOR` when fully collapsed.
 */
fun filterHeaderPaddingFactor(progress: Float): Float =
    1f - progress.coerceIn(0f, 1f) * FILTER_HEADER_COLLAPSED_PADDING_FACTOR

/**
 * How fast the collapse chases the raw scroll progress; the chase is itself animated
 * ([LaunchedEffect] + [Animatable]).
 */
private val FilterHeaderCollapseSpec: SpringSpec<Float> =
    spring(
        dampingRatio = 1f,
        stiffness = 1500f,
    )

/** Occupies [gap] of height, scaled down by [filterHeaderPaddingFactor] as [progress] grows. */
private fun Modifier.collapsingGap(
    gap: Dp,
    progress: () -> Float,
): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val factor = filterHeaderPaddingFactor(progress())
        val height = (gap.toPx() * factor).roundToInt()
        // Only the scaled gap is reported as height. Example: an 8dp gap at progress 0.5 gives
        // factor 0.75, so 6dp.
        layout(placeable.width, height) { placeable.place(0, 0) }
    }

/**
 * Adds a top padding of [topPadding], scaled down by [filterHeaderPaddingFactor] as [progress]
 * grows. Done in [layout], not [androidx.compose.foundation.layout.padding], because padding's
 * inset amounts are fixed at construction.
 */
private fun Modifier.collapsingTopPadding(
    topPadding: Dp,
    progress: () -> Float,
): Modifier =
    layout { measurable, constraints ->
        val factor = filterHeaderPaddingFactor(progress())
        // Reading the progress here, in the layout phase, lets the padding follow each animation
        // frame with a relayout instead of a recomposition.
        val reducedPx = (topPadding.toPx() * factor).roundToInt()

        // Measure with the padding removed from the available height, then place the content
        // below the padding and report the content height plus the padding.
        val placeable = measurable.measure(constraints.offset(vertical = -reducedPx))
        // Example: topPadding 24dp at progress 1 gives factor 0.5, so the content sits 12dp down
        // and the reported height is content + 12dp.
        layout(placeable.width, placeable.height + reducedPx) { placeable.place(0, reducedPx) }
    }

/**
 * Header for the song filter screens: a centered [title] with an optional [subtitle] slot beneath
 * it, and a close top bar on top.
 *
 * [collapseProgress] (`0` expanded, `1` collapsed) shrinks the top padding and the title gap,
 * fades in the backdrop and raises the elevation once the header is fully collapsed.
 */
@Composable
fun SongFilterHeader(
    title: String,
    style: SongFilterHeaderStyle,
    onCloseButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    testId: String? = null,
    collapseProgress: () -> Float = { 0f },
    subtitle: @Composable () -> Unit = {},
) {
    val theme = LocalDSTheme.current
    // This is read during composition because the drawBehind lambda runs in draw scope, where
    // composition locals can't be read.
    val secondary100 = theme.colors.secondary100

    // Eases towards the latest collapse progress with [FilterHeaderCollapseSpec] instead of
    // following it directly.
    val chasedProgress = remember { Animatable(collapseProgress(), 0.01f) }
    // The effect is keyed on the lambda instance, so a new lambda restarts the collection.
    // collectLatest cancels an unfinished animateTo when a new target arrives, and the next one
    // starts from the current value and velocity.
    LaunchedEffect(collapseProgress) {
        snapshotFlow(collapseProgress).collectLatest { target ->
            chasedProgress.animateTo(target, FilterHeaderCollapseSpec)
        }
    }
    // This is passed down as a lambda, so reads happen in layout and draw rather than here in
    // composition.
    val collapsed = { chasedProgress.value }

    // The header only gets its elevation once it is fully collapsed.
    val isFullyCollapsed by remember(collapsed) { derivedStateOf { collapsed() >= 1f } }
    // derivedStateOf recomposes only when the threshold is crossed, not on every frame. The value
    // reaches 1f only once the spring settles on a target of at least 1.
    val surfaceElevation =
        if (isFullyCollapsed) {
            theme.effects.elevation2
        } else {
            theme.effects.elevation0
        }
    // drawBehind comes before the top inset padding, so the backdrop also fills the status-bar
    // area.
    Box(
        modifier =
            modifier
                .testIdContainer(testId)
                .fillMaxWidth()
                .dsElevation(surfaceElevation, 0.dp)
                // Backdrop fades in with the collapse progress.
                .drawBehind {
                    // Clamped because collapseProgress is not bounded, and alpha must stay within
                    // 0 to 1.
                    drawRect(
                        color = secondary100,
                        alpha = collapsed().coerceIn(0f, 1f),
                    )
                }.windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Top)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .collapsingTopPadding(style.topPadding, collapsed)
                    // Uniform horizontal inset on the title stack AND the subtitle slot, so
                    // the title and whatever sits directly beneath it share one text edge.
                    .padding(
                        start = style.horizontalPadding,
                        end = style.horizontalPadding,
                        bottom = style.bottomPadding,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DSText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = theme.colors.secondary0,
                textAlign = TextAlign.Center,
                style = style.titleStyle,
            )
            // The gap compresses with the same progress as the top padding.
            Spacer(Modifier.collapsingGap(style.titleSubtitleSpacing, collapsed))
            // The subtitle sits inside the same horizontal padding as the title.
            subtitle()
        }
        // The close bar is drawn over the title stack.
        DSTopBar(
            config =
                DSTopBarConfig(
                    showCloseButton = true,
                    testId = testId,
                ),
            onBackClick = {},
            onCloseClick = onCloseButtonClicked,
            style = style.closeTopBar,
        )
    }
}

@PhoneLandscapePreview
@Composable
fun SongFilterHeaderCollapsedPreview() {
    HomePreview {
        // Opens already collapsed (progress 1) → the shrunk bar.
        SongFilterHeader(
            title = "This Month",
            style = SongFilterHeaderStyle.m(LocalDSTheme.current),
            onCloseButtonClicked = {},
            collapseProgress = { 1f },
        )
    }
}

/**
 * At full collapse the top padding and title gap are halved. Example: 24dp + 8dp shrinks by 16dp.
 */
private const val FILTER_HEADER_COLLAPSED_PADDING_FACTOR = 0.5f

private const val FILTER_HEADER_SHADOW_REVEAL = 1f
