/*
 * Draws a one-line text tag. Its fill, padding, corner radius and text look come from a
 * DSTagStyle. When no style is passed, the current theme's newSmall style is used. The DSTheme.tag
 * extension wraps a theme in a DSTagStyleProvider, which builds styles through DSTagStyles.
 * Previews show both styles under the default theme and SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds a new provider on every read, so the styles come from the theme the property is read on.
 */
val DSTheme.tag: DSTagStyleProvider
    get() = DSTagStyleProvider(this)

@Composable
fun DSTag(
    text: String,
    modifier: Modifier = Modifier,
    style: DSTagStyle? = null,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    val appliedStyle = style ?: theme.tag.newSmall

    // The order of modifiers matters. Clip comes before background so the fill takes the rounded
    // shape, and padding comes after background so the fill covers the padded area. Long text is
    // cut to one line with an ellipsis.
    DSText(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(appliedStyle.cornerRadius))
            .background(appliedStyle.backgroundColor)
            .padding(
                horizontal = appliedStyle.horizontalPadding,
                vertical = appliedStyle.verticalPadding
            ),
        style = appliedStyle.textStyle,
        color = appliedStyle.textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        testId = testId,
    )
}

@Composable
internal fun DSTagPreviewContent() {
    val theme = LocalDSTheme.current

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        DSTag(text = "New", style = theme.tag.newSmall)
        DSTag(text = "New", style = theme.tag.newLarge)
    }
}

@Preview
@Composable
private fun DSTagDralanexPreview() {
    DesignSystemPreview {
        DSTagPreviewContent()
    }
}

@Preview
@Composable
private fun DSTagSmpPreview() {
    // Renders the same content under SmpTheme to compare it with the default theme.
    DesignSystemPreview(SmpTheme) {
        DSTagPreviewContent()
    }
}
