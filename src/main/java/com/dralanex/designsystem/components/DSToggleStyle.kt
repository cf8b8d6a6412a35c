/*
 * Bundles the track, thumb and icon colors and dimensions of one toggle size into a single value
 * built from theme tokens.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSToggleStyle(
    val trackColorChecked: Color,
    val trackColorUnchecked: Color,
    val trackColorDisabled: Color,
    val thumbColor: Color,
    val iconColor: Color,
    val trackWidth: Dp,
    val trackHeight: Dp,
    val thumbSize: Dp,
    val iconContainerSize: Dp,
    val iconSize: Dp,
    val padding: Dp
)
