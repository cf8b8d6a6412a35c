/*
 * Linear progress bar style: shared indicator colors plus its own bar height and corner radius.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSLinearProgressStyle(
    override val trackColor: Color,
    override val progressColor: Color,
    val height: Dp,
    val cornerRadius: Dp,
) : DSProgressIndicatorStyle
