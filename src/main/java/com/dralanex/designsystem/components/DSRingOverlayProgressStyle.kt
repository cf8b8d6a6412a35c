package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Ring overlay variant — ring drawn over a background circle, with the track inset.
 */
data class DSRingOverlayProgressStyle(
    override val trackColor: Color,
    override val progressColor: Color,
    val size: Dp,
    val strokeWidth: Dp,
    val backgroundColor: Color,
    val trackInset: Dp
) : DSProgressIndicatorStyle
