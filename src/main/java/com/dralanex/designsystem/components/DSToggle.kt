/*
 * Draws a themed on/off switch: a rounded track whose color follows the enabled and checked flags,
 * holding a circular thumb and an icon at opposite ends. The caller owns the state. A tap only
 * reports the flipped value through onCheckedChange, and the thumb moves only after the caller
 * passes the new value back as checked. Sizes, colors and padding come from the given style, or
 * from the medium style of the theme in LocalDSTheme when none is passed. Private previews render
 * both sizes in every enabled/checked combination under two themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_checkmark
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read builds a fresh DSToggleStyleProvider from the receiver theme; nothing is cached
 * between reads.
 */
public val DSTheme.toggle: DSToggleStyleProvider get() = DSToggleStyleProvider(this)

/**
 * -**What it is**
 * Binary on/off switch.
 *
 * -**When to use**
 * Use when the user expects immediate feedback after changing a setting.
 *
 * -**Usage**
 * ```kt
 * var notifications by remember { mutableStateOf(true) }
 *
 * DSToggle(
 *     checked = notifications,
 *     onCheckedChange = { notifications = it }
 * )
 * ```
 *
 * @param modifier Layout/affordance behavior of the toggle.
 * @param checked Current state of the toggle.
 * @param onCheckedChange Callback invoked with the new state.
 * @param style Visual style; the theme's medium toggle style is used when null.
 * @param enabled Enables or disables user interaction.
 * @param contentDescription Accessibility label for TalkBack.
 * @param testId Test identifier applied to the toggle control.
 */
@Composable
public fun DSToggle(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    style: DSToggleStyle? = null,
    enabled: Boolean = true,
    contentDescription: String? = null,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // An explicit style always wins over the current theme's medium style, even if it was built
    // from a different theme.
    val resolved = style ?: theme.toggle.medium

    // A semantics block is added only when a description is given. Otherwise the plain Modifier
    // makes the later then() call a no-op.
    val semanticsModifier =
        if (contentDescription != null) {
            Modifier.semantics {
                this.contentDescription = contentDescription
            }
        } else {
            Modifier
        }

    // Disabled is checked first, so a checked disabled toggle also gets trackColorDisabled;
    // checked=true with enabled=false shows the disabled color, not trackColorChecked.
    val trackColor =
        when {
            !enabled -> resolved.trackColorDisabled
            checked -> resolved.trackColorChecked
            else -> resolved.trackColorUnchecked
        }

    // Remembered so the same source survives recomposition. It is passed to toggleable with
    // indication = null, so no ripple or press highlight is drawn on the track.
    val interactionSource =
        remember {
            MutableInteractionSource()
        }

    // Order matters here. Size and background paint the full track, and toggleable makes that
    // whole area tappable. Padding comes last, so it insets only the inner Row and shrinks neither
    // the hit area nor the colored track.
    Box(
        modifier =
            modifier
                .size(resolved.trackWidth, resolved.trackHeight)
                .background(
                    color = trackColor,
                    shape = RoundedCornerShape(50)
                )
                .toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = onCheckedChange
                )
                .testIdControl(testId)
                .then(semanticsModifier)
                .padding(resolved.padding),
        contentAlignment = Alignment.Center
    ) {
        // SpaceBetween pushes the two children to opposite edges, so their order alone decides
        // which side the thumb sits on.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When checked, the checkmark sits at the start and the thumb at the end; when
            // unchecked, the thumb is at the start and the close icon at the end. Both icons have
            // no description because toggleable with Role.Switch already exposes the state.
            if (checked) {
                Box(
                    modifier = Modifier.size(resolved.iconContainerSize),
                    contentAlignment = Alignment.Center
                ) {
                    DSIcon(
                        icon = DSRes.drawable.icon_checkmark,
                        contentDescription = null,
                        modifier = Modifier.size(resolved.iconSize),
                        tintColor = resolved.iconColor
                    )
                }
                Box(
                    modifier =
                        Modifier
                            .size(resolved.thumbSize)
                            .background(
                                color = resolved.thumbColor,
                                shape = CircleShape
                            )
                )
            } else {
                // Same size and color as the checked-state thumb, so switching state only swaps
                // its position.
                Box(
                    modifier =
                        Modifier
                            .size(resolved.thumbSize)
                            .background(
                                color = resolved.thumbColor,
                                shape = CircleShape
                            )
                )
                Box(
                    modifier = Modifier.size(resolved.iconContainerSize),
                    contentAlignment = Alignment.Center
                ) {
                    DSIcon(
                        icon = DSRes.drawable.icon_close,
                        contentDescription = null,
                        modifier = Modifier.size(resolved.iconSize),
                        tintColor = resolved.iconColor
                    )
                }
            }
        }
    }
}

/**
 * Renders the shared grid under the default theme; the next preview renders it under SmpTheme.
 */
@Composable
private fun DSToggleDralanexPreview() {
    DesignSystemPreview {
        DSTogglePreviewContent()
    }
}

@Composable
private fun DSToggleSmpPreview() {
    DesignSystemPreview(theme = SmpTheme) {
        DSTogglePreviewContent()
    }
}

@Composable
private fun DSTogglePreviewContent() {
    // Styles below come from whichever theme is current at this point in composition, so each
    // preview shows that theme's medium and large styles.
    val theme = LocalDSTheme.current

    // The first row uses medium and the second large. Each row shows unchecked, checked, disabled
    // unchecked and disabled checked, in that order. The empty callbacks mean taps never change
    // these previews.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DSToggle(checked = false, onCheckedChange = {}, style = theme.toggle.medium)
            DSToggle(checked = true, onCheckedChange = {}, style = theme.toggle.medium)
            DSToggle(checked = false, onCheckedChange = {}, enabled = false, style = theme.toggle.medium)
            DSToggle(checked = true, onCheckedChange = {}, enabled = false, style = theme.toggle.medium)
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DSToggle(checked = false, onCheckedChange = {}, style = theme.toggle.large)
            DSToggle(checked = true, onCheckedChange = {}, style = theme.toggle.large)
            DSToggle(checked = false, onCheckedChange = {}, enabled = false, style = theme.toggle.large)
            DSToggle(checked = true, onCheckedChange = {}, enabled = false, style = theme.toggle.large)
        }
    }
}
