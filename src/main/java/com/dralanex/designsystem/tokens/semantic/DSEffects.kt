/*
 * Groups the shadow elevations for six levels and two card surfaces with a blur radius, a card
 * border width and a pebble-background flag; only the last three have defaults.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DSEffects(
    val elevation0: DSElevation,
    val elevation1: DSElevation,
    val elevation2: DSElevation,
    val elevation3: DSElevation,
    val elevation4: DSElevation,
    val elevation5: DSElevation,
    val elevationCardSurface2: DSElevation,
    val elevationCardSurface3: DSElevation,
    val backgroundBlurRadius: Dp = 4.dp,
    val cardSurfaceBorderWidth: Dp = 0.dp,
    val pebbleBackgroundVisible: Boolean = true,
)
