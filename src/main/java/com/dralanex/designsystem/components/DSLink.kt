package com.dralanex.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read of this property builds a new DSLinkStyleProvider around the given theme.
 */
val DSTheme.link: DSLinkStyleProvider get() = DSLinkStyleProvider(this)

/**
 * Text-only link component.
 *
 * Styling comes from [DSLinkStyle] – `small`, `medium` (default) or `large`.
 * Each style bundles the layout (`textStyle`) and the colours for the
 * normal (`color`), pressed (`pressedColor`) and disabled (`disabledColor`)
 * states.
 *
 * Example:
 * ```
 * DSLink(text = "Подробнее", onClick = {})
 * DSLink(text = "Подробнее", onClick = {}, style = LocalDSTheme.current.link.large)
 * ```
 *
 * @param text Link text content.
 * @param onClick Called when the link is tapped.
 * @param modifier Layout modifier.
 * @param style Link content style. Defaults to the theme's `link.medium`.
 * @param enabled Whether the link is interactive.
 * @param interactionSource Hoisted [MutableInteractionSource] for the pressed
 *   state. Defaults to an internal source.
 * @param testId Semantics tag for UI automation.
 */
@Composable
fun DSLink(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: DSLinkStyle? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // A null style falls back to the medium style of the theme read during composition, so
    // switching themes restyles default links.
    val resolved = style ?: theme.link.medium
    val isPressed by interactionSource.collectIsPressedAsState()

    // Disabled is checked before pressed, so a disabled link keeps its disabled colour even if a
    // hoisted interaction source reports a press.
    val textColor = when {
        !enabled -> resolved.disabledColor
        isPressed -> resolved.pressedColor
        else -> resolved.color
    }

    // The same interactionSource must go to clickable, or isPressed never turns true. With
    // indication set to null there is no ripple, so the colour change is the only pressed
    // feedback.
    DSText(
        text = text,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        ),
        color = textColor,
        style = resolved.textStyle,
        testId = testId,
    )
}

/**
 * Both previews render the same content, under the default theme and under SmpTheme.
 */
@Preview(name = "Dralanex", showBackground = true)
@Composable
private fun DSLinkDralanexPreview() = DesignSystemPreview { DSLinkPreviewContent() }

@Preview(name = "SMP", showBackground = true)
@Composable
private fun DSLinkSmpPreview() = DesignSystemPreview(theme = SmpTheme) { DSLinkPreviewContent() }

@Composable
private fun DSLinkPreviewContent() {
    val theme = LocalDSTheme.current
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        // Each row pairs an enabled and a disabled link of one size, so their colours can be
        // compared.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
            DSLink(text = "Link S", onClick = {}, style = theme.link.small)
            DSLink(text = "Link S", onClick = {}, style = theme.link.small, enabled = false)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
            DSLink(text = "Link M", onClick = {})
            DSLink(text = "Link M", onClick = {}, enabled = false)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
            DSLink(text = "Link L", onClick = {}, style = theme.link.large)
            DSLink(text = "Link L", onClick = {}, style = theme.link.large, enabled = false)
        }
    }
}
