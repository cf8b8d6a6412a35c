/*
 * Wraps blocks either as a run of CTAs or as a single other block for footer grouping.
 */
package com.dralanex.home.view.questionnaire.components

import com.dralanex.home.shared.features.questionnaire.model.Block

private sealed interface FooterGroup {
    data class Ctas(
        val ctas: List<Block.Cta>,
    ) : FooterGroup

    data class Other(
        val block: Block,
    ) : FooterGroup
}
