package com.dralanex.home.shared.features.streaks

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Style for the freeze row.
 *
 * @property iconSize size of the freeze icon.
 * @property counterIconSpacing gap between the freeze icon and the counter.
 * @property sectionSpacing gap between the counter and the explanation.
 * @property counterStyle typography token for the counter text.
 * @property explanationStyle typography token for the explanation text.
 */
data class StreakFreezeRowStyle(
    val iconSize: Dp,
    val counterIconSpacing: Dp,
    val sectionSpacing: Dp,
    val counterStyle: DSTextStyle,
    val explanationStyle: DSTextStyle,
)
