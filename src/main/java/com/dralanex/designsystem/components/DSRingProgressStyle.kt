/*
 * Plain ring style: the shared track and progress colors plus the ring's size and stroke width.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSRingProgressStyle(
    override val trackColor: Color,
    override val progressColor: Color,
    val size: Dp,
    val strokeWidth: Dp
) : DSProgressIndicatorStyle
