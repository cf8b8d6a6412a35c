package com.dralanex.solsania.view.hud.popover

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Explicit geometry for the pop-over.
 */
data class PopOverSpec(
    val cardWidth: Dp,
    val textHorizontalPadding: Dp,
    val imageWidth: Dp,
    val imageHeight: Dp,
    val closeButtonSize: Dp,
    val closeIconSize: Dp,
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,
    val bodyFontSize: TextUnit,
    val bodyLineHeight: TextUnit,
)
