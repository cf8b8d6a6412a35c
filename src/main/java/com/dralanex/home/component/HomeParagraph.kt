/*
 * Renders a clickable paragraph of text by wrapping Compose's Text. The caller's modifier gets a
 * click handler added, and a null style falls back to the paragraph type from
 * homeCustomTypography.
 */
package com.dralanex.home.component

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.homeCustomTypography
import com.dralanex.home.theme.homeTypography

/**
 * Because maxLines defaults to Int.MAX_VALUE, the Ellipsis overflow shows once a caller caps
 * maxLines.
 */
@Composable
fun HomeParagraph(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    style: TextStyle? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = modifier.clickable { onClick() },
        color = color,
        style = style ?: homeCustomTypography(AppConfiguration.TextType.PARAGRAPH),
        overflow = overflow,
        maxLines = maxLines,
    )
}

@Preview
@Composable
private fun HomeParagraphPreview() {
    // The preview passes an explicit style, so the null-style fallback is not shown.
    HomeParagraph(
        text = "Paragraph",
        color = Color.White,
        style = homeTypography.paragraphM,
        onClick = {},
    )
}
