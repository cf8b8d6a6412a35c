package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dralanex.designsystem.components.DSSelectButton
import com.dralanex.designsystem.components.selectButton
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.ImagePlacement
import com.dralanex.home.shared.features.questionnaire.model.Option
import kotlin.ranges.coerceAtLeast

// ═════════════════════════════════════════════════════════════════════════════
// Single-choice
// ═════════════════════════════════════════════════════════════════════════════

@Composable
fun SingleOptionsContent(
    block: Block.SingleChoice,
    onInteraction: (BlockInteraction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // Every click reports both the option's id and its value, so the handler never has to look the
    // option up.
    OptionsGrid(
        columns = block.columns,
        options = block.options,
        spacing = theme.spacing.s16,
        modifier = modifier,
    ) { option, cellModifier ->
        SingleOptionCard(
            option = option,
            placement = block.imagePlacement,
            onClick = {
                onInteraction(
                    BlockInteraction.SingleOptionSelected(option.id, option.value)
                )
            },
            modifier = cellModifier,
        )
    }
}

@Composable
private fun SingleOptionCard(
    option: Option,
    placement: ImagePlacement,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // Both heights are read up front so the breakpoint can choose between them.
    val cardHeight = theme.selectButton.medium
    val cardHeightLarge = theme.selectButton.large

    // Image content built only if the option declares one; passed to the
    // matching slot per `placement`.
    val imageContent: (@Composable () -> Unit)? = option.content.img?.let { img ->
        // The image is sized to the declared width and height (height falls
        // back to the width) and rendered with [ContentScale.Fit] inside it.
        @Composable {
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(img.path)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(
                    width = img.width.dp,
                    height = (img.height ?: img.width).dp,
                ),
                contentScale = ContentScale.Fit,
            )
        }
    }

    // Any placement other than Leading or Trailing shows no image, even if the option declares
    // one.
    DSSelectButton(
        label = option.content.label,
        subtext = option.content.sublabel,
        onClick = onClick,
        modifier = modifier,
        style = byWidthBreakpoint(cardHeight, cardHeightLarge),
        leading = if (placement == ImagePlacement.Leading) imageContent else null,
        trailing = if (placement == ImagePlacement.Trailing) imageContent else null,
        testId = option.id,
    )
}

// ═════════════════════════════════════════════════════════════════════════════
// Grid helper
// ═════════════════════════════════════════════════════════════════════════════

/**
 * Lays [options] out in [columns] per row, where each option is rendered via
 * [card]. Width-capped via [rowMaxWidthForItemCap]; centred horizontally.
 *
 * [columns] of 1 renders one option per row, with the card left-aligned
 * inside the capped row width.
 *
 * Generic over the option type. The card composable receives the option and
 * a [Modifier] that already includes [Modifier.weight] when more than one
 * column is rendered.
 */
@Composable
fun <T> OptionsGrid(
    columns: Int,
    options: List<T>,
    spacing: Dp,
    modifier: Modifier = Modifier,
    card: @Composable RowScope.(T, Modifier) -> Unit,
) {
    // Zero or negative column counts fall back to one column, because `chunked` throws on a size
    // below 1 and the spacer count below would be wrong.
    val columnCount = columns.coerceAtLeast(1)
    // The width cap is computed from the coerced count, so it always matches the number of columns
    // actually laid out.
    val rowMaxWidth = rowMaxWidthForItemCap(columnCount, spacing)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (columnCount == 1) {
            // Single column never needs row packing — render each option in
            // its own capped-width row, left-aligned, with the card filling
            // the row width.
            options.forEach { option ->
                Row(
                    modifier = Modifier.widthIn(max = rowMaxWidth),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A lone card has no siblings to share the row with, so it takes the whole
                    // capped width instead of a weight.
                    card(option, Modifier.fillMaxWidth())
                }
            }
            // Skips the chunked layout so that single-column options are not rendered a second
            // time.
            return@Column
        }

        // An empty option list produces no rows, leaving an empty Column.
        options.chunked(columnCount).forEach { rowItems ->
            Row(
                modifier = Modifier.widthIn(max = rowMaxWidth),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                // Cards in the same row are aligned to the top.
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { option ->
                    card(option, Modifier.weight(1f))
                }
                // Pad the trailing row with invisible flex spacers so the
                // last partial row stays the same column width as full rows
                // above it (left-aligned). Both `weight(1f)` so they match
                // the cells' flex behaviour.
                repeat(columnCount - rowItems.size) {
                    // With 5 options and 3 columns the rows hold 3 and 2 items; the second row
                    // gets one spacer, so each of its cards takes a third of the row, the same as
                    // in the full row above.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
