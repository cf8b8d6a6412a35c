/*
 * Renders a full-width clickable row of optional leading content, a column holding the label and
 * optional subtext, and optional trailing content, all styled by a DSSelectButtonStyle. A single
 * interaction source tracks presses and drives both the background colour swap and the ripple. The
 * modifier chain is ordered: elevation, background and border are applied before clickable, and
 * padding comes after it, so the click target covers the padding as well as the content.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.icons.DSIcons
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read builds a new provider around this theme, so styles are always derived from whichever
 * theme instance is asked.
 */
val DSTheme.selectButton: DSSelectButtonStyleProvider
    get() = DSSelectButtonStyleProvider(this)

/** Select button with a label, optional subtext and optional leading and trailing content. */
@Composable
fun DSSelectButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: DSSelectButtonStyle? = null,
    subtext: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    contentWeight: Float? = 1f,
    contentModifier: Modifier = Modifier,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // An explicit style wins; otherwise the theme's medium style is used.
    val resolvedStyle = style ?: theme.selectButton.medium
    // The source is remembered so press state survives recomposition, and it is the same one
    // handed to clickable, which is what lets pressed reflect this button's touches.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a press is held, which swaps the background to pressedBackgroundColor.
    val pressed by interactionSource.collectIsPressedAsState()
    // imageSpacing is placed between each pair of adjacent children, so absent leading or trailing
    // content adds no extra gap.
    Row(
        modifier = modifier
            .testIdControl(testId)
            .fillMaxWidth()
            .heightIn(min = resolvedStyle.minHeight)
            .dsElevation(
                elevation = resolvedStyle.shadowElevation,
                shape = resolvedStyle.shape,
            )
            .background(
                color = if (pressed) resolvedStyle.pressedBackgroundColor else resolvedStyle.backgroundColor,
                shape = resolvedStyle.shape,
            )
            .dsBorder(
                width = resolvedStyle.borderWidth,
                color = resolvedStyle.borderColor,
                shape = resolvedStyle.shape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = resolvedStyle.pressedBackgroundColor),
                onClick = onClick,
                role = Role.Button,
            )
            .padding(resolvedStyle.padding),
        horizontalArrangement = Arrangement.spacedBy(resolvedStyle.imageSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading?.invoke()
        // With the default weight of 1f the column takes all width left after leading and
        // trailing, which pushes trailing to the end edge. With null it is only as wide as its
        // text. contentModifier is applied before the weight.
        Column(
            modifier = contentModifier.then(
                if (contentWeight != null) Modifier.weight(contentWeight) else Modifier,
            ),
            verticalArrangement = Arrangement.spacedBy(resolvedStyle.textSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            DSText(
                text = label,
                style = resolvedStyle.labelStyle,
                color = resolvedStyle.textColor,
            )
            // With no subtext only the label is shown, and textSpacing has nothing to separate.
            if (subtext != null) {
                DSText(
                    text = subtext,
                    style = resolvedStyle.subtextStyle,
                    color = resolvedStyle.textColor,
                )
            }
        }
        trailing?.invoke()
    }
}

/**
 * Preview with lightning and arrow icons, 20dp, on either side of a label with no subtext.
 */
@Preview
@Composable
fun DSSelectButtonPreview() {
    DesignSystemPreview {
        DSSelectButton(
            label = "Test",
            subtext = null,
            onClick = {},
            leading = {
                DSIcon(
                    icon = DSIcons.Lightning,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tintColor = LocalDSTheme.current.colors.textSecondary,
                )
            },
            trailing = {
                DSIcon(
                    icon = DSIcons.ArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tintColor = LocalDSTheme.current.colors.textSecondary,
                )
            },
        )
    }
}
