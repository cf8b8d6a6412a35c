/*
 * Whole screen state for telemetry stats. A no-argument `TelemetryStatsState()` gives the starting
 * state: content `Initial`, null message and label, default achievements, not offline.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionState

data class TelemetryStatsState(
    val content: TelemetryStatsContent = TelemetryStatsContent.Initial,
    val userStatusMessage: String? = null,
    val scenarioLabel: String? = null,
    /** Achievement badges section state. */
    val achievementsSection: AchievementsSectionState = AchievementsSectionState(),
    val isOfflineMode: Boolean = false,
)
