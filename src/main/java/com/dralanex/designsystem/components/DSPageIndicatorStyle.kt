package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Style configuration for [DSPageIndicator].
 *
 * Defines the size, spacing, colors, scale, and animation duration for the dots.
 */
public data class DSPageIndicatorStyle(
    /** The size (width and height) of each dot. */
    val dotSize: Dp,
    /** The spacing between the dots. */
    val spacing: Dp,
    /** The color of the active (current page) dot. */
    val activeColor: Color,
    /** The color of the inactive dots. */
    val inactiveColor: Color,
    /** The scale factor for inactive dots (where active is 1.0). e.g. 0.8f for 80% size. */
    val inactiveScale: Float,
    /** The duration of the animations in milliseconds. */
    val animationDuration: Int = 200,
)
