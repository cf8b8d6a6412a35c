/*
 * Holds weekly played-time telemetry as days grouped into a current week and an optional previous
 * week.
 */
package com.dralanex.home.feature.telemetrystats

import kotlin.time.Instant

data class TelemetryStats(
    val lastUpdatedAt: Instant,
    val currentDayOfWeek: Int,
    val currentWeek: Week,
    val previousWeek: Week?,
) {
    data class Week(
        val weekNumber: Int,
        val days: List<Day>,
        val communityPercentile: Float? = null
    )

    data class Day(
        val date: String,
        val playedTimeMin: Float
    )

    fun hasRecordedActivity(): Boolean {
        /**
         * True if any day in either week has more than zero minutes; a null previous week counts
         * as having no days.
         */
        return currentWeek.days.any { it.playedTimeMin > 0f } ||
                previousWeek?.days.orEmpty().any { it.playedTimeMin > 0f }
    }
}
