/*
 * Describes one decorative pebble illustration for the paywall: which drawable to draw, its tint
 * color, width, aspect ratio and where it is placed.
 */
package com.dralanex.home.view.paywall

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.DrawableResource

data class PaywallPebbleStyle(
    val icon: DrawableResource,
    val width: Dp,
    val aspectRatio: Float,
    val color: Color,
    val position: PaywallPebblePosition,
)
