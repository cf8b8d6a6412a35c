/*
 * Builds filter buttons for the design system in two forms, both drawn through DSButton. The
 * compact form switches on a selected flag between the label followed by an expand icon and a
 * close icon followed by the label, and converts its style into a DSButtonStyle for that state.
 * The expanded form shows only a centred label of up to two lines inside a width set by its style.
 * Theme extension properties supply the four preset styles from DSFilterButtonStyles, and the
 * previews render every preset under the default theme and under SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.ui.tooling.preview.Preview

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.resources.icon_expand_more
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read calls DSFilterButtonStyles with this theme; the getter keeps no value of its own, so
 * the style always follows the receiving theme.
 */
public val DSTheme.filterButtonCompactM: DSFilterButtonCompactStyle
    get() = DSFilterButtonStyles.compactM(this)

public val DSTheme.filterButtonCompactL: DSFilterButtonCompactStyle
    get() = DSFilterButtonStyles.compactL(this)

public val DSTheme.filterButtonExpandedM: DSFilterButtonExpandedStyle
    get() = DSFilterButtonStyles.expandedM(this)

public val DSTheme.filterButtonExpandedL: DSFilterButtonExpandedStyle
    get() = DSFilterButtonStyles.expandedL(this)

/**
 * The selected flag sets the colours, the spacing, which of the two icons appears and whether it
 * comes before or after the label.
 */
@Composable
public fun DSFilterButtonCompact(
    text: String,
    selected: Boolean,
    style: DSFilterButtonCompactStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // Both values follow the selection. For example, selected = true gives selectedIconColor and
    // selectedItemSpacing, and these apply to the close icon and the gap after it.
    val iconTint = if (selected) style.selectedIconColor else style.iconColor
    val itemSpacing = if (selected) style.selectedItemSpacing else style.itemSpacing

    // toButtonStyle(selected) gives DSButton the background, border and ripple colours for the
    // same state as the content, so the whole button changes together when selected flips.
    DSButton(
        onClick = onClick,
        modifier = modifier,
        style = style.toButtonStyle(selected),
        testId = testId,
    ) {
        // In the selected state the close icon comes first and the gap comes after it, so the
        // label follows the icon.
        if (selected) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label.
            DSIcon(
                icon = DSRes.drawable.icon_close,
                contentDescription = null,
                modifier = Modifier.size(style.closeIconSize),
                tintColor = iconTint,
            )
            Spacer(modifier = Modifier.width(itemSpacing))
        }

        // Kept to one ellipsized line so the button keeps its fixed height. The width still grows
        // with the label.
        DSText(
            text = text,
            style = style.textStyle,
            color = if (selected) style.selectedTextColor else style.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // In the unselected state the gap comes first and the expand icon trails the label. In
        // either state exactly one icon is shown, never both.
        if (!selected) {
            Spacer(modifier = Modifier.width(itemSpacing))
            DSIcon(
                icon = DSRes.drawable.icon_expand_more,
                contentDescription = null,
                modifier = Modifier.size(style.expandIconSize),
                tintColor = iconTint,
            )
        }
    }
}

// Disabled colors mirror the enabled ones; the ripple is the content colour at 24% alpha.
private fun DSFilterButtonCompactStyle.toButtonStyle(selected: Boolean): DSButtonStyle =
    DSButtonStyle(
        backgroundColor = if (selected) selectedBackgroundColor else backgroundColor,
        disabledBackgroundColor = if (selected) selectedBackgroundColor else backgroundColor,
        contentColor = if (selected) selectedTextColor else textColor,
        disabledContentColor = if (selected) selectedTextColor else textColor,
        borderColor = if (selected) selectedBorderColor else borderColor,
        disabledBorderColor = if (selected) selectedBorderColor else borderColor,
        rippleColor = (if (selected) selectedTextColor else textColor).copy(alpha = 0.24f),
        minHeight = height,
        horizontalPadding = horizontalPadding,
        verticalPadding = 0.dp,
        iconSpacing = itemSpacing,
        iconSize = expandIconSize,
        textStyle = textStyle,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = cornerRadius,
    )

/**
 * The expanded button has no selected state and no icons. It always uses the style's textColor and
 * backgroundColor.
 */
@Composable
public fun DSFilterButtonExpanded(
    text: String,
    style: DSFilterButtonExpandedStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // style.width is added after the caller's modifier, so the label has a bounded width to wrap
    // within.
    DSButton(
        onClick = onClick,
        modifier = modifier.width(style.width),
        style = style.toButtonStyle(),
        testId = testId,
    ) {
        // The label is centred, wraps to at most two lines inside the set width, and is ellipsized
        // past that.
        DSText(
            text = text,
            style = style.textStyle,
            color = style.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Text-only content, so there is no border, and iconSpacing and iconSize are zero. As with the
 * compact style, the disabled colors repeat the enabled ones.
 */
private fun DSFilterButtonExpandedStyle.toButtonStyle(): DSButtonStyle =
    DSButtonStyle(
        backgroundColor = backgroundColor,
        disabledBackgroundColor = backgroundColor,
        contentColor = textColor,
        disabledContentColor = textColor,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = textColor.copy(alpha = 0.24f),
        minHeight = minHeight,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        iconSpacing = 0.dp,
        iconSize = 0.dp,
        textStyle = textStyle,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = cornerRadius,
    )

/**
 * The theme is read from LocalDSTheme, so this one body draws with whichever theme the preview
 * wrapper provides.
 */
@Composable
private fun DSFilterButtonPreviewContent() {
    val theme = LocalDSTheme.current
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // First row, M size: the unselected state on the left and the selected state on the right,
        // for comparison.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            DSFilterButtonCompact(
                text = "Song Level",
                selected = false,
                style = theme.filterButtonCompactM,
                onClick = {},
            )
            DSFilterButtonCompact(
                text = "Beginner 1",
                selected = true,
                style = theme.filterButtonCompactM,
                onClick = {},
            )
        }

        // Second row, L size, with the same labels and states as the M row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            DSFilterButtonCompact(
                text = "Song Level",
                selected = false,
                style = theme.filterButtonCompactL,
                onClick = {},
            )
            DSFilterButtonCompact(
                text = "Beginner 1",
                selected = true,
                style = theme.filterButtonCompactL,
                onClick = {},
            )
        }

        // The expanded buttons sit on a secondary100 panel with s16 padding from the same theme,
        // so their edges show against the panel.
        Row(
            modifier = Modifier
                .background(theme.colors.secondary100)
                .padding(theme.spacing.s16),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            DSFilterButtonExpanded(
                text = "Beginner 1",
                style = theme.filterButtonExpandedM,
                onClick = {},
            )
            // This label is longer than the M example's and is drawn with the L style.
            DSFilterButtonExpanded(
                text = "Film/TV/Games",
                style = theme.filterButtonExpandedL,
                onClick = {},
            )
        }
    }
}

/**
 * Uses DesignSystemPreview with no theme argument, so the content renders under its default theme.
 */
@Preview
@Composable
private fun DSFilterButtonDralanexPreview() {
    DesignSystemPreview { DSFilterButtonPreviewContent() }
}

@Preview
@Composable
private fun DSFilterButtonSmpPreview() {
    // Same content under SmpTheme.
    DesignSystemPreview(SmpTheme) { DSFilterButtonPreviewContent() }
}
