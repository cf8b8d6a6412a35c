/*
 * Defines a shared cubic Bezier easing curve, symmetric about its midpoint, with a slow start and
 * a slow end.
 */
package com.dralanex.designsystem.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

val DSEaseInOut: Easing = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)
