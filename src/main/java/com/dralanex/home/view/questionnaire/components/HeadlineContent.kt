/*
 * Renders a headline as full-width design-system text, with a typography style picked by the
 * theme's width breakpoint and horizontal alignment taken from a BlockAlignment that defaults to
 * centered.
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
fun HeadlineContent(
    text: String,
    alignment: BlockAlignment = BlockAlignment.Center,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current

    // Filling the width matters because textAlign only moves text within the text's own bounds, so
    // content-sized text would show no alignment.
    DSText(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = byWidthBreakpoint(
            theme.typography.titleL,
            theme.typography.headlineM
        ),
        textAlign = alignment.toTextAlign(),
    )
}
