/*
 * Shows a modal list of song content levels grouped into columns, and reports the level the user
 * picks. SongLevelSelectorContainerView gets the view model from Koin, tells it when the screen
 * appears and when it is removed, and sends back presses and clicks to it. SongLevelSelectorView
 * turns the view state into a header with the current level and one column per level group. The
 * list scrolls under a collapsing header. A bottom spacer is sized so the header can still
 * collapse when the list is too short to scroll that far.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.dralanex.designsystem.components.DSCollapseScrollSnap
import com.dralanex.designsystem.components.DSFilterButtonExpanded
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_level_advanced
import com.dralanex.designsystem.resources.icon_level_beginner
import com.dralanex.designsystem.resources.icon_level_intermediate
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.getFullTitle
import com.dralanex.home.shared.ui.viewmodel.songs.getGroupTitle
import com.dralanex.home.shared.ui.viewmodel.songs.levelSelector.SongLevelSelectorViewModel
import com.dralanex.home.shared.ui.viewmodel.songs.levelSelector.SongLevelSelectorViewState
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.songs.component.filters.SongFilterHeader
import com.dralanex.home.view.songs.component.filters.SongFilterModalBackground
import com.dralanex.home.view.songs.component.filters.filterHeaderCollapseDistance
import com.dralanex.home.view.songs.component.filters.filterHeaderCollapseShrink
import org.jetbrains.compose.resources.DrawableResource
import org.koin.compose.koinInject

@Composable
fun SongLevelSelectorContainerView() {
    // The same injected instance is the key for the effects below, so they run again only if a
    // different view model is supplied.
    val viewModel: SongLevelSelectorViewModel = koinInject()

    // onRemoved runs when this composable leaves the composition.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onRemoved()
        }
    }

    val stateAsState = viewModel.state.collectAsState()

    // Runs once per view model instance, after the first composition, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onViewAppeared()
    }

    // The system back gesture does the same thing as the close button.
    BackHandler {
        viewModel.onCloseButtonPressed()
    }

    SongLevelSelectorView(
        state = stateAsState.value,
        onLevelClicked = {
            viewModel.onLevelSelected(it)
        },
        onCloseButtonClicked = {
            viewModel.onCloseButtonPressed()
        },
    )
}

@Suppress("LongMethod")
@Composable
fun SongLevelSelectorView(
    state: SongLevelSelectorViewState,
    onLevelClicked: (ContentLevel) -> Unit,
    onCloseButtonClicked: () -> Unit,
) {
    val dsTheme = LocalDSTheme.current
    val sharedRes = getSharedRes()

    val mediumStyle = LevelSelectorStyle.m(dsTheme)
    val largeStyle = LevelSelectorStyle.l(dsTheme)
    val extraLargeStyle = LevelSelectorStyle.xl(dsTheme)
    // One of the three styles is picked by screen height, and every size below comes from it.
    val style = byHeightBreakpoint(
        mediumStyle,
        largeStyle,
        extraLargeStyle,
    )

    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // The collapse distance and header shrink are turned into pixels so they can be compared with
    // scroll values, which are in pixels.
    val collapseDistancePx = remember(density) { with(density) { filterHeaderCollapseDistance.toPx() } }
    val headerShrinkPx = remember(density, style.header) {
        with(density) { filterHeaderCollapseShrink(style.header).toPx() }
    }
    // The offset is read inside a lambda, so the scroll state is read only where the lambda is
    // called.
    val scrollOffset = remember(scrollState) { { scrollState.value.toFloat() } }
    // This maps the scroll offset to a value from 0 to 1 across the collapse distance. For
    // example, with a 200px distance, a 50px scroll gives 0.25 and a 300px scroll gives 1.
    val scrollProgress = remember(scrollOffset, collapseDistancePx) {
        { (scrollOffset() / collapseDistancePx).coerceIn(0f, 1f) }
    }

    DSCollapseScrollSnap(
        scrollableState = scrollState,
        scrollOffsetPx = scrollOffset,
        rangePx = collapseDistancePx,
    )

    val contentLevels = state.contentLevels
    // The spacer height goes back to 0 whenever the levels or the style change, so it is measured
    // again for the new layout.
    var collapseRoomPx by remember(contentLevels, style) { mutableIntStateOf(0) }

    // While scrolled to the top, size the bottom spacer so the header still has room to collapse.
    LaunchedEffect(scrollState, collapseDistancePx, headerShrinkPx, contentLevels, style) {
        // The pair is watched so the effect runs again whenever the content height or the scroll
        // position changes.
        snapshotFlow { scrollState.maxValue to scrollState.value }
            .collect { (maxValue, scroll) ->
                if (scroll != 0) return@collect
                // The spacer already added is subtracted so it does not count itself. For example,
                // with a 200px distance and an 80px shrink, maxValue 150 gives an overflow of 150
                // and room of 130. After that, maxValue 280 minus 130 is still 150, so the value
                // stays the same.
                val overflowPx = (maxValue - collapseRoomPx).coerceAtLeast(0).toFloat()
                // If the overflow is at most the shrink, no spacer is added. If it is larger than
                // distance plus shrink, the result is clamped to 0.
                collapseRoomPx = if (overflowPx <= headerShrinkPx) {
                    0
                } else {
                    (collapseDistancePx + headerShrinkPx - overflowPx).toInt().coerceAtLeast(0)
                }
            }
    }

    // The background is placed first so it is drawn behind the header and the list.
    Box(modifier = Modifier.fillMaxSize()) {
        SongFilterModalBackground(pebbleHeight = style.pebbleHeight)

        Column(modifier = Modifier.fillMaxSize()) {
            // zIndex 1 draws the header above the scrolling column it overlaps.
            SongFilterHeader(
                title = sharedRes.localize(StringKey.SongLevelSelectorTitle),
                style = style.header,
                onCloseButtonClicked = onCloseButtonClicked,
                modifier = Modifier.zIndex(1f),
                collapseProgress = scrollProgress,
            ) {
                CurrentLevelSubtitle(
                    prefix = sharedRes.localize(StringKey.SongLevelSelectorCurrentLevel),
                    currentSubLevel = state.currentSubLevel,
                    style = style.subtitle,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
            ) {
                Spacer(
                    modifier = Modifier.size(style.headerGap),
                )

                // Map keys are sorted as numbers, so "2" comes before "10". Keys that are not
                // numbers sort as 0, and sortedBy keeps the map order for equal keys.
                val orderedLevels =
                    state.contentLevels.entries.sortedBy { it.key.toIntOrNull() ?: 0 }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        style.columnSpacing,
                        Alignment.CenterHorizontally,
                    ),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each group becomes one column. The columns are centred and spaced by the
                    // style.
                    orderedLevels.forEach { level ->
                        LevelColumn(
                            subLevels = level.value,
                            style = style.column,
                            onLevelClicked = onLevelClicked,
                        )
                    }
                }

                // This spacer is the extra room worked out in the effect above.
                Spacer(modifier = Modifier.height(with(density) { collapseRoomPx.toDp() }))
            }
        }
    }
}

/**
 * Draws one group as a header taken from its first sub-level, followed by a button for each
 * sub-level.
 */
@Composable
private fun LevelColumn(
    subLevels: List<ContentLevel>,
    style: LevelColumnStyle,
    onLevelClicked: (ContentLevel) -> Unit,
) {
    val sharedRes = getSharedRes()
    // An empty group draws nothing, not even its header.
    val headerLevel = subLevels.firstOrNull() ?: return

    Column(
        verticalArrangement = Arrangement.spacedBy(style.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LevelGroupHeader(level = headerLevel, style = style.groupHeader)

        // The spacer's own height is headerSpacing minus itemSpacing, and spacedBy still adds
        // itemSpacing on each side of it.
        Spacer(modifier = Modifier.size(style.headerSpacing - style.itemSpacing))

        // Each click passes that button's own sub-level to the callback.
        subLevels.forEach { sub ->
            DSFilterButtonExpanded(
                text = sub.getFullTitle(sharedRes),
                style = style.button,
                onClick = { onLevelClicked(sub) },
            )
        }
    }
}

/**
 * Draws a level's icon, tinted with its level colour, next to its group title.
 */
@Composable
private fun LevelGroupHeader(
    level: ContentLevel,
    style: LevelGroupHeaderStyle,
) {
    val dsTheme = LocalDSTheme.current
    val sharedRes = getSharedRes()

    Row(
        horizontalArrangement = Arrangement.spacedBy(style.iconTitleSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description leaves the icon without an accessibility label.
        DSIcon(
            icon = levelIcon(level),
            null,
            modifier = Modifier.size(style.indicatorSize),
            tintColor = levelColor(dsTheme, level),
        )
        DSText(
            text = level.getGroupTitle(sharedRes),
            color = dsTheme.colors.secondary0,
            textAlign = TextAlign.Start,
            style = style.titleStyle,
        )
    }
}

/**
 * Draws the prefix, then the current sub-level in its level colour. Baseline alignment keeps the
 * two text styles on one line. When the current level is null, only the prefix is shown.
 */
@Composable
private fun CurrentLevelSubtitle(
    prefix: String,
    currentSubLevel: ContentLevel?,
    style: CurrentLevelSubtitleStyle,
) {
    val dsTheme = LocalDSTheme.current
    val sharedRes = getSharedRes()

    Row(
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
    ) {
        DSText(
            modifier = Modifier.alignByBaseline(),
            text = prefix,
            color = dsTheme.colors.secondary0,
            style = style.prefix,
        )
        currentSubLevel?.let {
            DSText(
                modifier = Modifier.alignByBaseline(),
                text = it.getFullTitle(sharedRes, true),
                color = levelColor(dsTheme, it),
                style = style.value,
            )
        }
    }
}

/**
 * This when has no else branch, so a new ContentLevel subtype will not compile until it has an
 * icon here.
 */
private fun levelIcon(level: ContentLevel): DrawableResource = when (level) {
    is ContentLevel.Beginner -> DSRes.drawable.icon_level_beginner
    is ContentLevel.Intermediate -> DSRes.drawable.icon_level_intermediate
    is ContentLevel.Advanced -> DSRes.drawable.icon_level_advanced
}

/**
 * Gives the level's surface colour. It is used both to tint the group icon and to colour the
 * current level text.
 */
private fun levelColor(
    theme: DSTheme,
    level: ContentLevel,
) = when (level) {
    is ContentLevel.Beginner -> theme.colors.backgroundSurfaceLevelBeginner
    is ContentLevel.Intermediate -> theme.colors.backgroundSurfaceLevelIntermediate
    is ContentLevel.Advanced -> theme.colors.backgroundSurfaceLevelAdvanced
}

/**
 * With an empty map and a null level, this preview shows only the header and prefix, with no level
 * columns.
 */
@Composable
fun SongLevelSelectorMobilePreview() {
    HomePreview {
        SongLevelSelectorView(
            state = SongLevelSelectorViewState(contentLevels = emptyMap(), currentSubLevel = null),
            onLevelClicked = {},
            onCloseButtonClicked = {},
        )
    }
}

@Composable
@TabletLandscapePreview
fun SongLevelSelectorTabletPreview() {
    HomePreview {
        SongLevelSelectorView(
            state = SongLevelSelectorViewState(contentLevels = emptyMap(), currentSubLevel = null),
            onLevelClicked = {},
            onCloseButtonClicked = {},
        )
    }
}

@Composable
fun SongLevelSelectorTabletLargePreview() {
    HomePreview {
        SongLevelSelectorView(
            state = SongLevelSelectorViewState(contentLevels = emptyMap(), currentSubLevel = null),
            onLevelClicked = {},
            onCloseButtonClicked = {},
        )
    }
}
