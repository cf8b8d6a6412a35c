/*
 * Wraps BasicText with step-based auto-sizing. The caller's colour and alignment are merged into
 * the given style before it is laid out.
 */
package com.dralanex.home.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Text that shrinks its font, down from the style's size, until it fits its bounds.
 */
@Composable
fun HomeAutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
) {
    // The explicit color and textAlign replace the style's values only when set. Color.Unspecified
    // and null keep what the style has. The style's font size is the upper bound for shrinking.
    // When that size is unspecified, 112.sp is the cap.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.copy(
            color = if (color.isSpecified) color else style.color,
            textAlign = textAlign ?: style.textAlign,
        ),
        overflow = overflow,
        maxLines = maxLines,
        autoSize = TextAutoSize.StepBased(maxFontSize = if (style.fontSize.isSpecified) style.fontSize else 112.sp),
    )
}
