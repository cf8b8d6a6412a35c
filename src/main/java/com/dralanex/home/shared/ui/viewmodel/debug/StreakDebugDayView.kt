/*
 * One displayed streak day: its index, kind, date label and position relative to today.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class StreakDebugDayView(
    val index: Int,
    val kind: StreakDebugDayKind,
    val dateLabel: String,
    val relative: StreakDayRelative,
)
