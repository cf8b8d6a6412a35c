package com.dralanex.home.feature.telemetrystats

/**
 * Debug override for the telemetry stats data source.
 */
sealed interface TelemetryStatsOverride {
    /** Replaces the API call with the supplied stats. */
    data class Stats(val stats: TelemetryStats) : TelemetryStatsOverride

    /** Forces a fetch error with the given message. */
    data class FetchError(val message: String) : TelemetryStatsOverride

    /** Real fetch — no override. */
    data object UseReal : TelemetryStatsOverride
}
