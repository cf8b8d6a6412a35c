/*
 * Draws one questionnaire block by choosing a composable for its subtype and passing along only
 * what that subtype needs. Headlines and text are capped at textMaxWidth and CTAs at the item max
 * width, while the other kinds get the caller's modifier unchanged. User actions flow back through
 * onInteraction only from the choice and CTA renderers. selectedValues reaches only the
 * multi-choice renderer, and canAdvance affects only CTAs.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction

@Composable
fun BlockRenderer(
    block: Block,
    selectedValues: Set<String>,
    onInteraction: (BlockInteraction) -> Unit,
    modifier: Modifier = Modifier,
    canAdvance: Boolean = true,
    textMaxWidth: Dp = QuestionnaireBodyMaxWidth,
) {
    when (block) {
        is Block.Headline ->
            HeadlineContent(
                text = block.text,
                alignment = block.alignment,
                modifier = modifier.questionnaireTextMaxWidth(textMaxWidth),
            )

        is Block.Text ->
            TextContent(
                text = block.text,
                alignment = block.alignment,
                modifier = modifier.questionnaireTextMaxWidth(textMaxWidth),
            )

        is Block.Spacing -> SpacingContent(block.height, modifier)

        is Block.Image -> ImageContent(block = block, modifier = modifier)

        is Block.SingleChoice ->
            SingleOptionsContent(
                block = block,
                onInteraction = onInteraction,
                modifier = modifier,
            )

        is Block.MultiChoice ->
            MultiOptionsContent(
                block = block,
                selectedValues = selectedValues,
                onInteraction = onInteraction,
                modifier = modifier,
            )

        is Block.Cta ->
            CtaContent(
                cta = block,
                onPress = { onInteraction(BlockInteraction.CtaPressed(block.id, block.value)) },
                modifier = modifier.questionnaireItemMaxWidth(),
                // A CTA carrying a value is always enabled; otherwise it depends on canAdvance
                enabled = block.value != null || canAdvance,
            )
    }
}
