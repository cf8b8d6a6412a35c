/*
 * Holds the width and height of the measured root container.
 */
package com.dralanex.designsystem.theme

import androidx.compose.ui.unit.Dp

data class DSRootContainerSize(
    val width: Dp,
    val height: Dp,
)
