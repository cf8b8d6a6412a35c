/*
 * Holds per-particle values for a fireworks effect: angle, speed, size, color, shape, rotation and
 * rotation rate.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class FireworksParticle(
    val angle: Float,
    val speed: Float,
    val size: Float,
    val color: Color,
    val shape: DSConfettiShape,
    val rotation: Float,
    val rotationSpeed: Float,
)
