/*
 * Keeps the telemetry opt-out debug override in a StateFlow that starts as UseReal; nothing is
 * persisted, so each new instance begins there again.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory implementation of [TelemetryOptOutDebugOverride].
 */
class InMemoryTelemetryOptOutDebugOverride : TelemetryOptOutDebugOverride {
    /**
     * Only set writes here; consumers get the read-only view below.
     */
    private val _current = MutableStateFlow(TelemetryOptOutOverride.UseReal)
    override val current: StateFlow<TelemetryOptOutOverride> = _current.asStateFlow()

    override fun set(value: TelemetryOptOutOverride) {
        _current.value = value
    }
}
