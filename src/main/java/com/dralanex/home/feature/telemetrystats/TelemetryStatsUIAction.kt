/*
 * The four user actions the telemetry stats screen can emit; each is a singleton with no payload.
 */
package com.dralanex.home.feature.telemetrystats

sealed class TelemetryStatsUIAction {
    data object StartPlayingPressed : TelemetryStatsUIAction()
    data object GoToPrivacyPressed : TelemetryStatsUIAction()
    data object ConnectWifiPressed : TelemetryStatsUIAction()
    data object ClosePressed : TelemetryStatsUIAction()
}
