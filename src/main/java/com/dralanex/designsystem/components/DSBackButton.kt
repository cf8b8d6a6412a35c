/*
 * Draws a back button: a back-arrow icon and an optional one-line label inside the shared DSButton
 * container. DSButton hands its content lambda a resolved style, whose icon size, spacing, colour
 * and text style size and tint both children. Styles come from the theme through the backButton
 * extension, and the medium style is used when none is passed. Private previews render the
 * labelled and icon-only buttons in the small, medium and large sizes under two themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_arrow_back_ios
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds a new provider around the receiver theme on each access, so the small, medium and large
 * styles always follow whichever theme is current.
 */
val DSTheme.backButton get() = DSBackButtonStyleProvider(this)

@Composable
fun DSBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    style: DSButtonStyle? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    testId: String? = null
) {
    // An explicit style wins; otherwise the medium style is read from LocalDSTheme during
    // composition.
    DSButton(
        onClick = onClick,
        modifier = modifier,
        style = style ?: LocalDSTheme.current.backButton.medium,
        enabled = enabled,
        interactionSource = interactionSource,
        testId = testId,
    ) {
        // When a label is shown it describes the button, so the icon needs no description
        DSIcon(
            icon = DSRes.drawable.icon_arrow_back_ios,
            contentDescription = if (label == null) contentDescription else null,
            modifier = Modifier.size(it.iconSize),
            tintColor = it.contentColor
        )

        // With no label the button is icon-only: no spacer is added, and the icon carries the
        // contentDescription.
        if (label != null) {
            Spacer(Modifier.width(it.iconSpacing))

            // maxLines = 1 keeps a long label on a single line.
            DSText(
                text = label,
                color = it.contentColor,
                maxLines = 1,
                style = it.textStyle
            )
        }
    }
}

@DsPreviewDefault
@Composable
private fun DSBackButtonDralanexPreview() {
    DesignSystemPreview {
        DSBackButtonPreviewContent()
    }
}

@DsPreviewDefault
@Composable
private fun DSBackButtonSmpPreview() {
    // The same content renders under SmpTheme, so LocalDSTheme inside it resolves to that theme's
    // back-button styles.
    DesignSystemPreview(theme = SmpTheme) {
        DSBackButtonPreviewContent()
    }
}

@Composable
private fun DSBackButtonPreviewContent() {
    // Labelled buttons are stacked 12dp apart, from small to large.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        DSBackButton(
            onClick = {},
            label = "Songs",
            style = LocalDSTheme.current.backButton.small
        )
        DSBackButton(
            onClick = {},
            label = "Beginner 1",
            style = LocalDSTheme.current.backButton.medium
        )
        DSBackButton(
            onClick = {},
            label = "Home",
            style = LocalDSTheme.current.backButton.large
        )
        // Icon-only buttons sit in one row aligned to the top, so the three sizes can be compared
        // side by side.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            DSBackButton(
                onClick = {},
                style = LocalDSTheme.current.backButton.small
            )
            DSBackButton(
                onClick = {},
                style = LocalDSTheme.current.backButton.medium
            )
            DSBackButton(
                onClick = {},
                style = LocalDSTheme.current.backButton.large
            )
        }
    }
}
