/*
 * Turns a questionnaire's footer blocks into a vertical stack, with background and padding set by
 * the theme and the current width breakpoint. groupConsecutiveCtas first splits the block list
 * into runs of adjacent CTAs and single non-CTA blocks, keeping their order. Each CTA run goes to
 * CtaGroup, which places the buttons side by side on tablet breakpoints and stacks them otherwise.
 * Every other block goes to BlockRenderer with no selected values. All CTA presses go back to the
 * caller through onInteraction as CtaPressed events.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.Blocks

/**
 * Renders the footer blocks; consecutive CTAs are laid out together as one group.
 */
@Composable
fun QuestionnaireFooter(
    footer: Blocks?,
    canAdvance: Boolean,
    onInteraction: (BlockInteraction) -> Unit,
    hasBackground: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null or empty footer produces no UI at all, not even the padded background.
    if (footer == null || footer.blocks.isEmpty()) return

    val theme = LocalDSTheme.current
    val footerBottomPadding =
        byWidthBreakpoint(
            theme.spacing.s24,
            theme.spacing.s40,
        )

    val backgroundColor = if (hasBackground) theme.colors.backgroundActionBar else Color.Transparent

    // Modifier order matters here: the page colour is painted first and the optional action-bar
    // colour on top, so a transparent overlay leaves the page colour showing. Both backgrounds
    // come before the padding, so they also fill the padded area.
    val footerModifier =
        modifier
            .fillMaxWidth()
            .background(theme.colors.backgroundPagePrimary)
            .background(backgroundColor)
            .padding(horizontal = theme.spacing.s16)
            .padding(
                top = FooterTopHandoff,
                bottom = footerBottomPadding,
            )

    Column(
        modifier = footerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val groups = groupConsecutiveCtas(footer.blocks)

        groups.forEach { group ->
            when (group) {
                is FooterGroup.Ctas -> {
                    CtaGroup(
                        ctas = group.ctas,
                        canAdvance = canAdvance,
                        onInteraction = onInteraction,
                    )
                }

                is FooterGroup.Other -> {
                    BlockRenderer(
                        block = group.block,
                        selectedValues = emptySet(),
                        onInteraction = onInteraction,
                        canAdvance = canAdvance,
                        textMaxWidth = QuestionnaireContentMaxWidth,
                    )
                }
            }
        }
    }
}

@Composable
private fun CtaGroup(
    ctas: List<Block.Cta>,
    canAdvance: Boolean,
    onInteraction: (BlockInteraction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSWidthBreakpoint.current
    // Only the three tablet breakpoints count as wide; any other breakpoint uses the stacked
    // layout.
    val isTabletWideBreakpoint =
        breakpoint == DSWidthBreakpoint.TabletPortrait ||
            breakpoint == DSWidthBreakpoint.TabletLandscape ||
            breakpoint == DSWidthBreakpoint.TabletLargeLandscape

    val ctaSpacing = theme.spacing.s12

    // A single CTA always stacks, even on a tablet, because a row needs at least two buttons to
    // share the width.
    if (isTabletWideBreakpoint && ctas.size > 1) {
        Row(
            modifier = Modifier.widthIn(max = rowMaxWidthForItemCap(ctas.size, ctaSpacing)),
            horizontalArrangement = Arrangement.spacedBy(ctaSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            ctas.forEach { cta ->
                val isEnabled = cta.value != null || canAdvance
                CtaContent(
                    cta = cta,
                    onPress = {
                        onInteraction(BlockInteraction.CtaPressed(cta.id, cta.value))
                    },
                    modifier = Modifier.weight(1f),
                    enabled = isEnabled,
                )
            }
        }
    } else {
        Column(
            modifier = Modifier.questionnaireItemMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ctaSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ctas.forEach { cta ->
                val isEnabled = cta.value != null || canAdvance
                CtaContent(
                    cta = cta,
                    onPress = {
                        onInteraction(BlockInteraction.CtaPressed(cta.id, cta.value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isEnabled,
                )
            }
        }
    }
}

/**
 * Each group is either a run of one or more adjacent CTAs or exactly one non-CTA block.
 */
private sealed interface FooterGroup {
    data class Ctas(
        val ctas: List<Block.Cta>,
    ) : FooterGroup

    data class Other(
        val block: Block,
    ) : FooterGroup
}

/**
 * Keeps block order and merges only adjacent CTAs. For example, [Cta a, Cta b, Text t, Cta c]
 * becomes [Ctas(a, b), Other(t), Ctas(c)]. An empty list gives no groups.
 */
private fun groupConsecutiveCtas(blocks: List<Block>): List<FooterGroup> {
    val groups = mutableListOf<FooterGroup>()
    val pendingCtas = mutableListOf<Block.Cta>()

    fun flush() {
        if (pendingCtas.isNotEmpty()) {
            // The list is copied because pendingCtas is cleared and reused for the next run.
            groups.add(FooterGroup.Ctas(pendingCtas.toList()))
            pendingCtas.clear()
        }
    }

    blocks.forEach { block ->
        when (block) {
            is Block.Cta -> {
                pendingCtas.add(block)
            }

            else -> {
                flush()
                groups.add(FooterGroup.Other(block))
            }
        }
    }

    // Emits any CTAs left at the end of the list, which no later non-CTA block would have flushed.
    flush()
    return groups
}
