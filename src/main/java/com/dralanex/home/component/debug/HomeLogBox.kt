/*
 * Shows text in a black-bordered box as monospaced, selectable output that scrolls vertically,
 * with size and placement set by the caller's modifier.
 */
package com.dralanex.home.component.debug

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HomeLogBox(
    modifier: Modifier = Modifier,
    text: String
) {
    // The caller's modifier comes first, so the border is drawn around whatever size and position
    // the caller gives.
    Box(modifier = modifier.border(width = 1.dp, color = Color.Black)) {
        // SelectionContainer lets the user select and copy the log text.
        SelectionContainer {
            // Scroll is applied before padding, so the padding is part of the scrolled content
            // rather than a fixed margin.
            Text(
                text = text,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(12.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily.Monospace
            )
        }
    }
}
