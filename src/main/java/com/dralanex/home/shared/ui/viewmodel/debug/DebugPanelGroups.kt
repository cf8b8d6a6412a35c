/*
 * Lists the four debug sections that are grouped as SMP-only.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

internal val SMP_ONLY_SECTIONS: Set<DebugSection> = setOf(
  DebugSection.SMP_DEVICE,
  DebugSection.ACTIVITY_STATS,
  DebugSection.STREAKS,
  DebugSection.ACHIEVEMENTS,
)
