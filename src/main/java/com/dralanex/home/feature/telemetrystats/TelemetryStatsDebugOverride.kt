package com.dralanex.home.feature.telemetrystats

import kotlinx.coroutines.flow.StateFlow

/**
 * State holder that lets the dev menu force a [TelemetryStatsOverride].
 */
interface TelemetryStatsDebugOverride {
    /**
     * As a StateFlow, this always holds a value that new collectors receive immediately.
     */
    val current: StateFlow<TelemetryStatsOverride>

    fun set(override: TelemetryStatsOverride)
}
