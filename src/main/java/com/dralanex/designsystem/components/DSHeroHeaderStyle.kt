/*
 * Holds the spacing, sizes, text styles and colors for a hero header with a back control, a
 * content area and a collapsed bar.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSHeroHeaderStyle(
  val backNavVerticalPadding: Dp,
  val backNavLeadingPadding: Dp,
  val contentLeadingPadding: Dp,
  val contentLeadingExtra: Dp = 0.dp,
  val contentTrailingPadding: Dp,
  val backNavToContentSpacing: Dp,
  val backIconToLabelSpacing: Dp,
  val backIconSize: Dp,
  val backLabelStyle: DSTextStyle,
  val collapsedTitleStyle: DSTextStyle,
  val collapsedVerticalSpacing: Dp,
  val collapsedAccessoryHeight: Dp,
  val colors: DSHeroHeaderColors,
) {
  // Accessory height plus the vertical spacing above and below it.
  val collapsedBarHeight: Dp
    get() = collapsedAccessoryHeight + collapsedVerticalSpacing * 2
}
