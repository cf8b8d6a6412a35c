/*
 * Rewrites a slide for one screen breakpoint by swapping selected block fields for
 * breakpoint-specific overrides. The public applyResponsive walks from the slide to its header,
 * body and footer containers, then to each block, and for choice blocks to each option, using
 * private overloads. At every level, overlay picks the override to use. Image blocks and option
 * images take path, width and height. Spacing blocks take height, and choice blocks take columns.
 * Any field the override leaves null keeps its base value.
 */
package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import com.dralanex.home.shared.features.questionnaire.model.Option
import com.dralanex.home.shared.features.questionnaire.model.OptionContent
import com.dralanex.home.shared.features.questionnaire.model.OptionImg
import com.dralanex.home.shared.features.questionnaire.model.Slide

// Responsive style resolution: overlays the breakpoint's props onto the typed model. Touches image
// block/option paths + dimensions, spacing height and choice columns.

/**
 * Apply responsive overrides for [breakpoint] to a [Slide]'s containers. Each breakpoint picks its
 * own overrides; tablet-large falls back to tablet.
 */
fun applyResponsive(slide: Slide, breakpoint: Breakpoint): Slide = slide.copy(
    header = slide.header?.let { applyResponsive(it, breakpoint) },
    body = slide.body?.let { applyResponsive(it, breakpoint) },
    footer = slide.footer?.let { applyResponsive(it, breakpoint) },
)

/**
 * Block order is kept; each block is mapped in place.
 */
private fun applyResponsive(container: Blocks, breakpoint: Breakpoint): Blocks = container.copy(
    blocks = container.blocks.map { applyResponsive(it, breakpoint) },
)

/** Picks the override for [breakpoint]; tablet-large falls back to tablet when it has none. */
private fun <T> overlay(breakpoint: Breakpoint, mobile: T, tablet: T, tabletLarge: T): T = when (breakpoint) {
    Breakpoint.Mobile -> mobile
    Breakpoint.Tablet -> tablet
    // Only TabletLarge falls back: if tabletLarge is null, the tablet override is used. For
    // example, tablet columns 3 with no tabletLarge entry gives 3. A null for Mobile or Tablet
    // simply means there is no override.
    Breakpoint.TabletLarge -> tabletLarge ?: tablet
}

private fun applyResponsive(block: Block, breakpoint: Breakpoint): Block = when (block) {
    is Block.Image -> {
        val r = overlay(
            breakpoint,
            block.responsive?.mobile,
            block.responsive?.tablet,
            block.responsive?.tabletLarge,
        )
        // With no override for this breakpoint, the same block instance is returned.
        if (r == null) {
            block
        } else {
            block.copy(
                path = r.path ?: block.path,
                width = r.width ?: block.width,
                height = r.height ?: block.height,
            )
        }
    }

    is Block.Spacing -> {
        val r = overlay(
            breakpoint,
            block.responsive?.mobile,
            block.responsive?.tablet,
            block.responsive?.tabletLarge,
        )
        if (r == null) {
            block
        } else {
            block.copy(
                height = r.height ?: block.height,
            )
        }
    }

    is Block.SingleChoice -> {
        val r = overlay(
            breakpoint,
            block.responsive?.mobile,
            block.responsive?.tablet,
            block.responsive?.tabletLarge,
        )
        // Unlike image and spacing blocks, choice blocks are always copied even when r is null,
        // because their options may carry their own image overrides. Columns then falls back to
        // the base value.
        block.copy(
            columns = r?.columns ?: block.columns,
            options = block.options.map { applyResponsive(it, breakpoint) },
        )
    }

    is Block.MultiChoice -> {
        val r = overlay(
            breakpoint,
            block.responsive?.mobile,
            block.responsive?.tablet,
            block.responsive?.tabletLarge,
        )
        block.copy(
            columns = r?.columns ?: block.columns,
            options = block.options.map { applyResponsive(it, breakpoint) },
        )
    }

    else -> {
        // All other block types pass through unchanged.
        block
    }
}

private fun applyResponsive(option: Option, breakpoint: Breakpoint): Option {
    // An option without an image, or with no override for this breakpoint, is returned as is.
    val img = option.content.img ?: return option
    val r = overlay(
        breakpoint,
        img.responsive?.mobile,
        img.responsive?.tablet,
        img.responsive?.tabletLarge,
    ) ?: return option

    // The nested copy replaces only the image inside content, so the other content fields stay as
    // they were.
    return option.copy(
        content = option.content.copy(
            img = img.copy(
                path = r.path ?: img.path,
                width = r.width ?: img.width,
                height = r.height ?: img.height,
            ),
        ),
    )
}
