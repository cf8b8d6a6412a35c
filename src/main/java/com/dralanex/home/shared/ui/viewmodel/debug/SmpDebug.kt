/*
 * Exposes device and telemetry debug action streams, suspend handlers for their effects with the
 * device one reporting back through dispatch, and logout.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import kotlinx.coroutines.flow.Flow

interface SmpDebug {
    val deviceActions: Flow<SmpDeviceDebugAction>
    val telemetryActions: Flow<TelemetryStatsDebugAction>
    suspend fun handleDevice(effect: SmpDeviceDebugEffect, dispatch: (SmpDeviceDebugAction) -> Unit)
    suspend fun handleTelemetry(effect: TelemetryStatsDebugEffect)
    suspend fun logout()
}
