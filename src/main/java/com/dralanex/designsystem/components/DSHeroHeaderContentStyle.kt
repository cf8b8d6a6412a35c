package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Design-token-derived values for one breakpoint of the hero header content.
 *
 * Instances are obtained from [DSHeroHeaderContentStyles] (M / L / XL).
 *
 * @property aboveTitleStyle Typography style for the text above the title.
 * @property verticalSpacing Vertical gap between the content sections.
 * @property progressToTitleSpacing Gap between the progress ring and the title.
 * @property progressRingStyle Style of the progress ring overlay.
 * @property titleStyle Typography style for the title.
 * @property descriptionStyle Typography style for the description text.
 * @property colors Colours of the hero header.
 * @property buttonTopPadding Padding above the button.
 */
data class DSHeroHeaderContentStyle(
    val aboveTitleStyle: DSTextStyle,
    val verticalSpacing: Dp,
    val progressToTitleSpacing: Dp,
    val progressRingStyle: DSRingOverlayProgressStyle,
    val titleStyle: DSTextStyle,
    val descriptionStyle: DSTextStyle,
    val colors: DSHeroHeaderColors,
    val buttonTopPadding: Dp = 0.dp,
)
