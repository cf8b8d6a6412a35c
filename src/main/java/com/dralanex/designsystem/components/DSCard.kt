/*
 * Draws a themed card: a Column whose size, corners, elevation, colours, border and padding come
 * from a DSCardStyle, or from the current theme's medium card style when none is passed. The
 * caller's modifier comes first, then the style's modifiers in a set order, and the caller's
 * content runs in the Column's scope. The previews draw a medium and a large card side by side
 * under the default preview theme and under SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each access builds a new DSCardStyleProvider around this theme, so styles such as medium and
 * large are read from whichever theme is current.
 */
val DSTheme.card: DSCardStyleProvider get() = DSCardStyleProvider(this)

@Composable
fun DSCard(
    modifier: Modifier = Modifier,
    style: DSCardStyle? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    testId: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val dsTheme = LocalDSTheme.current
    // A null style falls back to the medium style of the theme from LocalDSTheme.
    val resolvedStyle = style ?: dsTheme.card.medium
    // One shape is shared by the clip and the border so their corners match; dsElevation gets the
    // same corner radius on its own.
    val shape = RoundedCornerShape(resolvedStyle.cornerRadius)

    // Order matters: elevation comes before the clip so the clip does not cut it off, background
    // follows the clip so it fills only the rounded shape, and padding comes last so content sits
    // inside the background and border.
    Column(
        modifier = modifier
            .testIdContainer(testId)
            .width(resolvedStyle.width)
            .dsElevation(resolvedStyle.elevation, resolvedStyle.cornerRadius)
            .clip(shape)
            .background(resolvedStyle.backgroundColor)
            .dsBorder(
                border = DSBorder(
                    width = resolvedStyle.borderWidth,
                    color = resolvedStyle.borderColor,
                ),
                shape = shape,
            )
            .padding(resolvedStyle.contentPadding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content,
    )
}

@Preview
@Composable
private fun DSCardDralanexPreview() {
    DesignSystemPreview {
        DSCardPreviewContent()
    }
}

@Preview
@Composable
private fun DSCardSmpPreview() {
    DesignSystemPreview(SmpTheme) {
        DSCardPreviewContent()
    }
}

/**
 * The two cards differ only in style, placeholder size (140 versus 168 dp) and title typography.
 */
@Composable
private fun DSCardPreviewContent() {
    val dsTheme = LocalDSTheme.current

    Row(
        modifier = Modifier.padding(dsTheme.spacing.s16),
        horizontalArrangement = Arrangement.spacedBy(dsTheme.spacing.s24),
        verticalAlignment = Alignment.Top,
    ) {
        DSCard(
            style = dsTheme.card.medium,
            verticalArrangement = Arrangement.spacedBy(dsTheme.spacing.s16),
        ) {
            Box(
                modifier = Modifier
                    .size(140.dp)
                    .background(dsTheme.colors.textTertiary),
            )
            DSText("Card M", color = dsTheme.colors.textPrimary, style = dsTheme.typography.titleM)
        }
        DSCard(
            style = dsTheme.card.large,
            verticalArrangement = Arrangement.spacedBy(dsTheme.spacing.s16),
        ) {
            Box(
                modifier = Modifier
                    .size(168.dp)
                    .background(dsTheme.colors.textTertiary),
            )
            DSText("Card L", color = dsTheme.colors.textPrimary, style = dsTheme.typography.titleL)
        }
    }
}
