/*
 * Draws a theme-styled checkbox that holds no state of its own: the caller passes checked and gets
 * the requested new value through onCheckedChange. DSCheckbox picks a style (or the theme's medium
 * one) and chooses enabled or disabled colours. It then wraps a padded, toggleable Box around a
 * bordered Row that is filled and shows a checkmark only when checked. Two previews render the
 * same four states under the default theme and under SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_checkmark
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Each read builds a new provider from the receiver theme, so LocalDSTheme.current.checkbox gives
 * sizes and colours for whichever theme is in scope.
 */
val DSTheme.checkbox: DSCheckboxStyleProvider
    get() = DSCheckboxStyleProvider(this)

@Composable
fun DSCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    style: DSCheckboxStyle? = null,
    enabled: Boolean = true,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // A null style falls back to the theme's medium style; size and padding values also come from
    // this resolved style.
    val resolvedStyle = style ?: theme.checkbox.medium
    // The enabled or disabled fill only shows while checked; an unchecked box is always filled
    // with secondary0, whatever enabled is.
    val backgroundColor = if (enabled) resolvedStyle.backgroundColor else resolvedStyle.disabledBackgroundColor
    val borderColor = if (enabled) resolvedStyle.borderColor else resolvedStyle.disabledBorderColor

    val shape = RoundedCornerShape(theme.radius.checkbox)
    // Remembered so the same interaction source survives recomposition; with indication = null
    // below, presses draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Padding comes before toggleable in the chain, so the padding ring around the box does not
    // react to taps. toggleable calls onCheckedChange with !checked, for example false when
    // checked is true. The box only changes once the caller passes that value back in.
    val checkboxModifier =
        modifier
            .padding(
                horizontal = resolvedStyle.horizontalPadding,
                vertical = resolvedStyle.verticalPadding,
            ).toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            ).testIdControl(testId)

    Box(
        modifier = checkboxModifier,
        contentAlignment = Alignment.Center,
    ) {
        // defaultMinSize only sets a lower bound, so the Row can grow beyond minWidth by minHeight
        // but never shrink below it.
        Row(
            modifier =
                Modifier
                    .defaultMinSize(
                        minWidth = resolvedStyle.minWidth,
                        minHeight = resolvedStyle.minHeight,
                    ).border(
                        width = 1.dp,
                        color = borderColor,
                        shape = shape,
                    ).background(
                        color = if (checked) backgroundColor else theme.colors.secondary0,
                        shape = shape,
                    ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkmark is tinted secondary0, the same colour as the unchecked fill, so it
            // contrasts with the checked background. contentDescription is null because toggleable
            // already reports the Checkbox role and on/off state.
            if (checked) {
                DSIcon(
                    icon = DSRes.drawable.icon_checkmark,
                    contentDescription = null,
                    modifier = Modifier.size(resolvedStyle.iconFrameSize),
                    tintColor = theme.colors.secondary0,
                )
            }
        }
    }
}

@Preview
@Composable
private fun DSCheckboxDralanexPreview() {
    DesignSystemPreview {
        DSCheckboxPreviewContent()
    }
}

@Preview
@Composable
private fun DSCheckboxSmpPreview() {
    // Renders the same states under SmpTheme to compare against the default theme.
    DesignSystemPreview(SmpTheme) {
        DSCheckboxPreviewContent()
    }
}

/**
 * Covers enabled medium unchecked and checked, then disabled large unchecked and checked. Only the
 * disabled checked case shows disabledBackgroundColor.
 */
@Composable
private fun DSCheckboxPreviewContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DSCheckbox(
            checked = false,
            onCheckedChange = {},
            style = LocalDSTheme.current.checkbox.medium,
        )
        DSCheckbox(
            checked = true,
            onCheckedChange = {},
            style = LocalDSTheme.current.checkbox.medium,
        )
        DSCheckbox(
            checked = false,
            onCheckedChange = {},
            style = LocalDSTheme.current.checkbox.large,
            enabled = false,
        )
        DSCheckbox(
            checked = true,
            onCheckedChange = {},
            style = LocalDSTheme.current.checkbox.large,
            enabled = false,
        )
    }
}
