/*
 * Contract for loading telemetry stats, with failure returned as a value wrapped in `Result`.
 */
package com.dralanex.home.feature.telemetrystats

interface TelemetryStatsRepository {
    suspend fun getStats(): Result<TelemetryStats>
}
