package com.dralanex.home.feature.telemetrystats

/**
 * Read telemetry stats for the Activity Stats screen.
 */
interface GetTelemetryStatsUseCase {
    /**
     * Callers must check the Result for failure before reading the stats.
     */
    suspend operator fun invoke(): Result<TelemetryStats>
}
