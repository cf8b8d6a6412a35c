/*
 * Groups the device and telemetry-stats debug states into one value, each defaulting to a fresh
 * instance.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class SmpDebugState(
    val device: SmpDeviceDebugState = SmpDeviceDebugState(),
    val telemetryStats: TelemetryStatsDebugState = TelemetryStatsDebugState()
)
