package com.dralanex.home.shared.features.streaks

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSStreakDaySize

/**
 * Style for the day row.
 *
 * @property daySize size preset of each day.
 * @property daySpacing gap between consecutive days.
 */
data class StreakDayRowStyle(
    val daySize: DSStreakDaySize,
    val daySpacing: Dp,
)
