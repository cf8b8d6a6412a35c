/*
 * Bundles the sizes, offsets, elevations, text styles, nested level and tag styles, and colors of
 * a song card into one immutable value, so a whole card variant can be passed around as a unit.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * As a data class, two styles built from equal tokens compare equal, and copy() can change a
 * single field.
 */
data class DSSongCardStyle(
    val width: Dp,
    val height: Dp,
    val cornerRadius: Dp,
    val borderWidth: Dp,
    val elevation: DSElevation,
    val pressedElevation: DSElevation,
    val imageHeight: Dp,
    val contentArchHeight: Dp,
    val contentPaddingTop: Dp,
    val contentPaddingHorizontal: Dp,
    val contentPaddingBottom: Dp,
    val contentGap: Dp,
    val titleStyle: DSTextStyle,
    val artistStyle: DSTextStyle,
    val levelStyle: DSLevelTagStyle,
    val favoriteIconSize: Dp,
    val tagStyle: DSTagStyle,
    val tagOffset: Dp,
    val progressBarHeight: Dp,
    val progressBarCornerRadius: Dp,
    val progressGap: Dp,
    val premiumIconSize: Dp,
    val premiumIconTopOffset: Dp,
    val completedIconSize: Dp,
    val completedIconTopOffset: Dp,
    val colors: DSSongCardColors,
)
