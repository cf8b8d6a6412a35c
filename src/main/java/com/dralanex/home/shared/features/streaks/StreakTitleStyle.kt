/*
 * Groups the two text styles for a streak title and subtitle with the spacing between them.
 */
package com.dralanex.home.shared.features.streaks

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class StreakTitleStyle(
    val titleStyle: DSTextStyle,
    val subtitleStyle: DSTextStyle,
    val titleSubtitleSpacing: Dp,
)
