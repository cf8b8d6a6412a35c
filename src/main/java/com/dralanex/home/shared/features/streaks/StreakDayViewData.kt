package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus

/**
 * Only today's cell needs to set isCurrentDay; every other cell gets the false default.
 */
data class StreakDayViewData(
    val dayNumber: Int,
    val status: StreakDayStatus,
    /** True when this cell is the current day. */
    val isCurrentDay: Boolean = false,
)
