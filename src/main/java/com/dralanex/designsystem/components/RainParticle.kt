/*
 * Holds the fixed starting values for one rain particle: position, motion, appearance, spin and
 * timing. It has no behaviour of its own.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

/**
 * As a data class, it gets value equality and copy.
 */
data class RainParticle(
    val originX: Float,
    val originY: Float,
    val angle: Float,
    val speed: Float,
    val size: Float,
    val color: Color,
    val shape: DSConfettiShape,
    val rotation: Float,
    val rotationSpeed: Float,
    val startFraction: Float,
    val flutter: Float,
    val gravity: Float,
    val lifeSpan: Float
)
