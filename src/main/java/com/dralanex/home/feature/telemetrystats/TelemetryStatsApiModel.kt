/*
 * Serializable shapes for a telemetry stats payload, where a response wrapper holds usage for a
 * current week and an optional previous week of per-day played minutes.
 */
package com.dralanex.home.feature.telemetrystats

import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * API model for telemetry statistics.
 */
@Serializable
data class TelemetryStatsApiModel(
    val lastUpdatedAt: Instant,
    val currentDayOfWeek: Int,
    val usage: Usage,
) {
    @Serializable
    data class Usage(
        val currentWeek: WeekStats,
        val previousWeek: WeekStats?,
    )

    /**
     * communityPercentile defaults to null, so input lacking it still decodes.
     */
    @Serializable
    data class WeekStats(
        val weekNumber: Int,
        val stats: Map<String, DayStats>,
        val communityPercentile: Float? = null,
    )

    @Serializable
    data class DayStats(
        val date: String,
        val playedTimeMin: Float,
    )

    @Serializable
    data class TelemetryStatsResponse(
        val instrumentActivity: TelemetryStatsApiModel,
    )
}
