/*
 * Events for the telemetry stats feature: the view appearing, wrapped UI and achievements-section
 * actions, and the results of separate lookups.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionAction

sealed class TelemetryStatsAction {
    data object ViewAppeared : TelemetryStatsAction()

    /**
     * UI and achievements-section actions are wrapped so that one action type carries them all.
     */
    data class UI(val action: TelemetryStatsUIAction) : TelemetryStatsAction()
    data class AchievementsSection(val action: AchievementsSectionAction) : TelemetryStatsAction()

    /**
     * Both IDs are nullable, so this result may carry no lesson to start.
     */
    data class StartLessonInfoFetched(
        val courseId: Int?,
        val lessonId: Int?
    ) : TelemetryStatsAction()

    data class EmptyStateChecked(val hasStartedNonVideoStep: Boolean) : TelemetryStatsAction()

    data class UserStatusFetched(val isOptedOut: Boolean) : TelemetryStatsAction()
    data class WifiStatusFetched(val isOnline: Boolean) : TelemetryStatsAction()

    data class TelemetryStatsFetched(
        val result: TelemetryStatsTelemetryResult
    ) : TelemetryStatsAction()
}
