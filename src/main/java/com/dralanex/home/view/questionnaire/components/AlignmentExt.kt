/*
 * Maps the questionnaire model's BlockAlignment onto Compose, giving a text alignment for text
 * content and a horizontal alignment for placing items.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import com.dralanex.home.shared.features.questionnaire.model.BlockAlignment

fun BlockAlignment.toTextAlign(): TextAlign =
    when (this) {
        BlockAlignment.Start -> TextAlign.Start
        BlockAlignment.Center -> TextAlign.Center
        BlockAlignment.End -> TextAlign.End
    }

fun BlockAlignment.toHorizontal(): Alignment.Horizontal =
    when (this) {
        BlockAlignment.Start -> Alignment.Start
        // Center becomes CenterHorizontally, the horizontal-only center value that
        // Alignment.Horizontal requires.
        BlockAlignment.Center -> Alignment.CenterHorizontally
        BlockAlignment.End -> Alignment.End
    }
