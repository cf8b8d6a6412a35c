/*
 * Renders one questionnaire slide's body as a column of blocks, each drawn by BlockRenderer with
 * the selected values and interaction callback passed through unchanged. When the slide has no
 * blocks, only an empty Box carrying the modifier is emitted. The body's style picks top, center
 * or bottom placement, and only top placement scrolls, using the caller-owned ScrollState. All
 * three layouts share one padding, with overscroll effects turned off.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.BlocksAlignment
import com.dralanex.home.shared.features.questionnaire.model.Slide

@Composable
fun QuestionnaireBody(
    slide: Slide,
    selectedValues: kotlin.collections.Set<String>,
    onInteraction: (BlockInteraction) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // A missing body and a missing block list both count as no blocks.
    val blocks = slide.body?.blocks ?: emptyList()
    if (blocks.isEmpty()) {
        // The modifier is still applied, so the caller's size and placement hold while nothing is
        // drawn.
        Box(modifier = modifier)
        return
    }
    // Slides without a style or alignment fall back to Top, the only scrolling layout.
    val alignment = slide.body?.style?.alignment ?: BlocksAlignment.Top
    val sidePadding = theme.spacing.s16
    // Side padding stays fixed at s16, and only the top and bottom follow the s24 or s32 chosen by
    // byWidthBreakpoint.
    val topPadding = byWidthBreakpoint(theme.spacing.s24, theme.spacing.s32)
    // The footer overlaps the content by the handoff amount, so less bottom padding is needed.
    val bottomPadding = topPadding - FooterTopHandoff
    val contentPadding = PaddingValues(
        start = sidePadding,
        top = topPadding,
        end = sidePadding,
        bottom = bottomPadding
    )

    // Providing null as the overscroll factory removes the stretch or glow effect at the scroll
    // edges.
    CompositionLocalProvider(LocalOverscrollFactory provides null) {
        when (alignment) {
            BlocksAlignment.Top -> Column(
                modifier = modifier
                    .verticalScroll(scrollState)
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                blocks.forEach { BlockRenderer(it, selectedValues, onInteraction) }
            }

            // fillMaxSize gives the column the full available height, which Arrangement.Center and
            // Arrangement.Bottom need to place blocks within.
            BlocksAlignment.Center -> Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                blocks.forEach { BlockRenderer(it, selectedValues, onInteraction) }
            }

            BlocksAlignment.Bottom -> Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                blocks.forEach { BlockRenderer(it, selectedValues, onInteraction) }
            }
        }
    }
}
