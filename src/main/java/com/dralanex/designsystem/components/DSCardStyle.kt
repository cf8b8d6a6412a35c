/*
 * Holds the fixed width, padding, colors, border, elevation and corner radius for one card, filled
 * in from theme tokens by DSCardStyles.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSElevation

data class DSCardStyle(
    val width: Dp,
    val contentPadding: Dp,
    val backgroundColor: Color,
    val borderColor: Color,
    val borderWidth: Dp,
    val elevation: DSElevation,
    val cornerRadius: Dp
)
