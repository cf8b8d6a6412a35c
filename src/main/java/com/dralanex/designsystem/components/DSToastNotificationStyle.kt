/*
 * Bundles every color, icon, text style and measurement a toast notification needs into one
 * immutable value; being a data class, it compares by value and offers copy() for overriding
 * single fields.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import org.jetbrains.compose.resources.DrawableResource

/**
 * Dismiss glyph and dismiss target are separate sizes, so the tappable area can differ from the
 * drawn glyph.
 */
data class DSToastNotificationStyle(
    val backgroundColor: Color,
    val borderColor: Color,
    val headlineColor: Color,
    val textColor: Color,
    val ctaColor: Color,
    val iconColor: Color,
    val dismissColor: Color,
    val icon: DrawableResource,
    val headlineStyle: DSTextStyle,
    val textStyle: DSTextStyle,
    val leadingPadding: Dp,
    val iconSpacing: Dp,
    val trailingPadding: Dp,
    val verticalPadding: Dp,
    val headlineSpacing: Dp,
    val contentSpacing: Dp,
    val controlsSpacing: Dp,
    val iconSize: Dp,
    val dismissGlyphSize: Dp,
    val dismissTargetSize: Dp,
    val cornerRadius: Dp,
)
