/*
 * Holds the telemetry stats debug override in memory, starting at UseReal; set replaces the value,
 * and collectors of current receive it.
 */
package com.dralanex.home.feature.telemetrystats

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class InMemoryTelemetryStatsDebugOverride : TelemetryStatsDebugOverride {
    /**
     * The explicit type argument keeps the flow typed as TelemetryStatsOverride instead of
     * inferring it from the initial value.
     */
    private val _current = MutableStateFlow<TelemetryStatsOverride>(TelemetryStatsOverride.UseReal)

    override val current: StateFlow<TelemetryStatsOverride> = _current.asStateFlow()

    override fun set(override: TelemetryStatsOverride) {
        _current.value = override
    }
}
