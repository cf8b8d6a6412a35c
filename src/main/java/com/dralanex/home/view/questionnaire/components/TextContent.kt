/*
 * Renders one block of body text that spans the full available width. A width breakpoint picks its
 * type style, and the questionnaire block alignment, Center by default, becomes its text
 * alignment.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.model.BlockAlignment

@Composable
fun TextContent(
    text: String,
    alignment: BlockAlignment = BlockAlignment.Center,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // The body style swaps between bodyM and bodyL through byWidthBreakpoint, so text size follows
    // the window width class.
    val style = byWidthBreakpoint(theme.typography.bodyM, theme.typography.bodyL)
    // fillMaxWidth is chained after the caller's modifier; without the full width, textAlign would
    // have no spare room to position the text in.
    DSText(
        text = text,
        style = style,
        textAlign = alignment.toTextAlign(),
        modifier = modifier.fillMaxWidth(),
    )
}
