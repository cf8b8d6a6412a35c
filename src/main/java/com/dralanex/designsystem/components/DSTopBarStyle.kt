/*
 * Bundles the spacing, sizes, text styles and colors a top bar needs into one immutable value,
 * which DSTopBarStyles builds from a theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Only buttonTint has a default; it is null, so callers may leave the button color unset, while
 * every other field must be given.
 */
data class DSTopBarStyle(
    val headerPadding: Dp,
    val textGroupPaddingHorizontal: Dp,
    val textGroupPaddingBottom: Dp,
    val textGroupSpacing: Dp,
    val buttonPadding: Dp,
    val buttonSize: Dp,
    val progressBarWidth: Dp,
    val titleStyle: DSTextStyle,
    val titleColor: Color,
    val subtextStyle: DSTextStyle,
    val subtextColor: Color,
    val backgroundBlurColor: Color,
    val logoSpacing: Dp,
    val collapsedTextGroupPaddingBottom: Dp,
    val buttonTint: Color? = null,
)
