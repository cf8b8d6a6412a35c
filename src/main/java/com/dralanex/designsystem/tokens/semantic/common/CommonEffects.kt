/*
 * Defines the shared effects token set, where each elevation level is a DSElevation built from one
 * or two DSShadow layers. Every layer takes its colour from shadowColor, so one base colour tints
 * all shadows while each layer sets its own opacity, blur radius and vertical offset. Besides the
 * shadows, it fixes a 4dp background blur and a zero card-surface border width.
 */
package com.dralanex.designsystem.tokens.semantic.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSEffects
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSShadow

/**
 * Single source of hue for every shadow below, so changing it recolours all elevation levels at
 * once; shadowColor replaces its own alpha.
 */
private val ShadowColorBase = Color(0xFF00040A)
/**
 * copy keeps the base red, green and blue and swaps in only the alpha, so shadowColor(0.16f) is
 * the base at 16% opacity, while elevation0's 0.00f yields a fully transparent layer that draws
 * nothing visible.
 */
private fun shadowColor(alpha: Float) = ShadowColorBase.copy(alpha = alpha)

/**
 * Most tokens pair a faint 1dp contact shadow with a wider, stronger one. elevation1 and elevation2
 * hold equal values, as do elevation3 and elevation4, but they are separate objects, so editing one
 * leaves the other unchanged.
 */
val CommonEffects = DSEffects(
    elevation1 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 6.dp, offsetY = 2.dp),
    ),
    elevation3 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 8.dp, offsetY = 4.dp),
    ),
    elevation0 = DSElevation(
        DSShadow(shadowColor(0.00f), blurRadius = 1.dp, offsetY = 1.dp),
    ),
    elevationCardSurface2 = DSElevation(
        DSShadow(shadowColor(0.18f), blurRadius = 2.dp, offsetY = 1.dp),
    ),
    elevationCardSurface3 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.18f), blurRadius = 16.dp, offsetY = 6.dp),
    ),
    elevation5 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 20.dp, offsetY = 10.dp),
    ),
    elevation2 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 6.dp, offsetY = 2.dp),
    ),
    elevation4 = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 8.dp, offsetY = 4.dp),
    ),
    backgroundBlurRadius = 4.dp,
    cardSurfaceBorderWidth = 0.dp,
)
