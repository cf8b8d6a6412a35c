/*
 * Bundles the size, spacing, color, border, elevation and text style values for a badge card into
 * one immutable value.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * No field has a default, so callers must set every one; copy() can change single fields of a
 * preset.
 */
data class DSBadgeCardStyle(
    val minWidth: Dp,
    val maxWidth: Dp,
    val height: Dp,

    val cornerRadius: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,

    val imageHeight: Dp,
    val imageTitleSpacing: Dp,
    val titleSubtitleSpacing: Dp,

    val backgroundColor: Color,
    val borderColor: Color,
    val borderWidth: Dp,
    val elevation: DSElevation,

    val titleColor: Color,
    val titleStyle: DSTextStyle,

    val subtitleColor: Color,
    val subtitleStyle: DSTextStyle,
)
