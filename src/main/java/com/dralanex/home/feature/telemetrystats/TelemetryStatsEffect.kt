/*
 * Lists the side effects the telemetry stats feature can request; the effect handler runs one
 * branch for each of them.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionEffect

sealed class TelemetryStatsEffect {
    data object FetchTelemetryStats : TelemetryStatsEffect()
    data object CheckUserStatus : TelemetryStatsEffect()
    data object CheckWifiStatus : TelemetryStatsEffect()
    data object CheckEmptyState : TelemetryStatsEffect()
    data object FetchStartLessonInfo : TelemetryStatsEffect()
    data class Output(val output: TelemetryStatsOutput) : TelemetryStatsEffect()

    /**
     * Wraps a child section's effect so the parent handler can pass it on to the achievements
     * handler.
     */
    data class AchievementsSection(
        val effect: AchievementsSectionEffect,
    ) : TelemetryStatsEffect()
}
