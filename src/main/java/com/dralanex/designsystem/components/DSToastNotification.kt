/*
 * Renders a full-width toast card with a leading status icon, a text column with an optional
 * headline above the message, and an optional trailing column of controls holding a dismiss button
 * and/or an action button. All colours, sizes and spacings come from a DSToastNotificationStyle,
 * which the four DSTheme extension properties obtain from DSToastNotificationStyles. When both
 * controls are present, a custom vertical arrangement puts dismiss at the top and the action at
 * the bottom of the text's height. A non-null testId tags the container and also yields the ids
 * for the message, dismiss and action elements.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read of these getters calls the matching DSToastNotificationStyles function with the
 * receiving theme.
 */
public val DSTheme.toastInfo: DSToastNotificationStyle
    get() = DSToastNotificationStyles.info(this)

public val DSTheme.toastSuccess: DSToastNotificationStyle
    get() = DSToastNotificationStyles.success(this)

public val DSTheme.toastWarning: DSToastNotificationStyle
    get() = DSToastNotificationStyles.warning(this)

public val DSTheme.toastError: DSToastNotificationStyle
    get() = DSToastNotificationStyles.error(this)

@Composable
public fun DSToastNotification(
    message: String,
    style: DSToastNotificationStyle,
    modifier: Modifier = Modifier,
    headline: String? = null,
    ctaText: String? = null,
    onCtaClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // One shape is shared by the border and the clip, so the outline and the clipped background
    // have the same corners.
    val shape = RoundedCornerShape(style.cornerRadius)

    Row(
        modifier = modifier
            .testIdContainer(testId)
            .fillMaxWidth()
            .border(1.dp, style.borderColor, shape)
            .clip(shape)
            .background(style.backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon sits outside the padded inner row, so only leadingPadding spaces it from the
        // card edge.
        Box(modifier = Modifier.padding(style.leadingPadding)) {
            DSIcon(
                icon = style.icon,
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
                tintColor = style.iconColor,
            )
        }
        // IntrinsicSize.Min makes this row as tall as its tallest child's minimum height. That
        // gives the controls column's fillMaxHeight a bounded target equal to the text height
        // instead of the incoming maximum height.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(IntrinsicSize.Min)
                .padding(
                    start = style.iconSpacing,
                    top = style.verticalPadding,
                    end = style.trailingPadding,
                    bottom = style.verticalPadding,
                ),
            horizontalArrangement = Arrangement.spacedBy(style.contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(style.headlineSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // A null headline emits nothing, so no headlineSpacing gap is added above the
                // message.
                if (headline != null) {
                    DSText(
                        text = headline,
                        color = style.headlineColor,
                        style = style.headlineStyle,
                    )
                }
                DSText(
                    text = message,
                    color = style.textColor,
                    style = style.textStyle,
                    testId = testId?.let { DSToastNotificationTestIds.message(it) },
                )
            }

            // The controls column exists only when there is a dismiss handler or both ctaText and
            // onCtaClick. ctaText without a handler, or a handler without text, shows no action.
            if (onDismiss != null || (ctaText != null && onCtaClick != null)) {
                // Three cases: both controls use pinnedEnds (dismiss top, action bottom); dismiss
                // alone sits at the top; the action alone is centred vertically.
                val controlArrangement = if (onDismiss != null && ctaText != null && onCtaClick != null) {
                    pinnedEnds(style.controlsSpacing)
                } else if (onDismiss != null) {
                    Arrangement.Top
                } else {
                    Arrangement.Center
                }
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = controlArrangement,
                    horizontalAlignment = Alignment.End,
                ) {
                    if (onDismiss != null) {
                        // The clickable area is sized by dismissTargetSize separately from the
                        // glyph's dismissGlyphSize, and the glyph is centred inside it.
                        Box(
                            modifier = Modifier
                                .size(style.dismissTargetSize)
                                .testIdControl(
                                    testId?.let { DSToastNotificationTestIds.dismiss(it) },
                                )
                                .clickable(
                                    role = Role.Button,
                                    onClick = onDismiss,
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            DSIcon(
                                icon = DSRes.drawable.icon_close,
                                contentDescription = "Close",
                                modifier = Modifier.size(style.dismissGlyphSize),
                                tintColor = style.dismissColor,
                            )
                        }
                    }
                    if (ctaText != null && onCtaClick != null) {
                        // Starts from the theme's small text-button style and overrides its colour
                        // with the toast's ctaColor, its minimum height with 32dp and its text
                        // style with labelS.
                        DSButton(
                            text = ctaText,
                            onClick = onCtaClick,
                            style = theme.button.textSmall.copy(
                                contentColor = style.ctaColor,
                                minHeight = 32.dp,
                                textStyle = theme.typography.labelS,
                            ),
                            testId = testId?.let { DSToastNotificationTestIds.cta(it) },
                        )
                    }
                }
            }
        }
    }
}

// Places the first child at the top and spreads the rest so the last one ends at the bottom.
private fun pinnedEnds(minSpacing: Dp): Arrangement.Vertical {
    return object : Arrangement.Vertical {
        /**
         * Column uses this spacing when measuring its own size, so the controls take at least
         * minSpacing between them in the measured height.
         */
        override val spacing: Dp = minSpacing

        override fun Density.arrange(
            totalSize: Int,
            sizes: IntArray,
            outPositions: IntArray,
        ) {
            // With no children there is nothing to place.
            if (sizes.isEmpty()) return

            val used = sizes.sum()
            val gapCount = sizes.size - 1
            // Free space is split evenly between children. For example, totalSize 100 and sizes
            // [24, 32] give used 56, one gap of 44, and positions 0 and 68, so the last child ends
            // at 100. Integer division leaves any remainder below the last child. Negative free
            // space is clamped to a gap of 0, so the children stack from the top. A single child
            // gets no gap and sits at 0.
            val gap = if (gapCount > 0) {
                ((totalSize - used) / gapCount).coerceAtLeast(0)
            } else {
                0
            }

            // Positions are offsets from the top of the column, and each one advances by the
            // previous child's size plus the gap.
            var position = 0
            sizes.forEachIndexed { index, size ->
                outPositions[index] = position
                position += size + gap
            }
        }
    }
}

@Composable
internal fun DSToastNotificationPreviewContent() {
    // The samples cover the headline, action and dismiss case with the pinned arrangement and the
    // action-only case with the centred arrangement.
    val theme = LocalDSTheme.current

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DSToastNotification(
            message = "Neutral message description text",
            headline = "Neutral message headline",
            ctaText = "Action",
            onCtaClick = {},
            style = theme.toastInfo,
            onDismiss = {},
        )

        DSToastNotification(
            message = "Connect your piano to the wi-fi to track your playing time.",
            ctaText = "Connect to wi-fi",
            onCtaClick = {},
            style = theme.toastError,
        )
    }
}

@Preview
@Composable
private fun DSToastNotificationDralanexPreview() {
    // Renders the samples under DesignSystemPreview's default theme.
    DesignSystemPreview {
        DSToastNotificationPreviewContent()
    }
}

@Preview
@Composable
private fun DSToastNotificationSmpPreview() {
    // Renders the same samples under SmpTheme, so both theme palettes can be compared.
    DesignSystemPreview(theme = SmpTheme) {
        DSToastNotificationPreviewContent()
    }
}
