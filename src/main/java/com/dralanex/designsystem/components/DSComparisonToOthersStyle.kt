/*
 * Bundles spacing, text styles, the tag style, elevation, corner radius, illustration size and
 * colors into one value. The factories in DSComparisonToOthersStyles build it, so a card can be
 * styled by passing a single object.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSComparisonToOthersStyle(
    val paddingHorizontal: Dp,
    val paddingVertical: Dp,
    val contentGap: Dp,
    val copyImageGap: Dp,
    val titleStyle: DSTextStyle,
    val tagStyle: DSTagStyle,
    val statValueStyle: DSTextStyle,
    val statUnitStyle: DSTextStyle,
    val captionStyle: DSTextStyle,
    val elevation: DSElevation,
    val cornerRadius: Dp,
    val illustrationWidth: Dp,
    val illustrationHeight: Dp,
    val colors: DSComparisonToOthersColors
)
