/*
 * The outcomes a telemetry fetch can yield: display data with a label, no data yet, or a failure
 * described by two strings.
 */
package com.dralanex.home.feature.telemetrystats

sealed class TelemetryStatsTelemetryResult {
    data class Success(
        val data: TelemetryStatsDisplayData,
        val label: String,
    ) : TelemetryStatsTelemetryResult()

    data object NoDataYet : TelemetryStatsTelemetryResult()
    data class Failure(val message: String, val errorKind: String) : TelemetryStatsTelemetryResult()
}
