/*
 * Groups the colors, text style, sizes and title line limit that describe a collection card;
 * DSCollectionCardStyles builds its presets.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSCollectionCardStyle(
    val titleColor: Color,
    val pressedBackgroundColor: Color,
    val titleStyle: DSTextStyle,
    val cornerRadius: Dp,
    val width: Dp,
    val height: Dp,
    val titleWidth: Dp,
    val titleLeadingPadding: Dp,
    val imageCoverWidth: Dp,
    val maxTitleLines: Int
)
