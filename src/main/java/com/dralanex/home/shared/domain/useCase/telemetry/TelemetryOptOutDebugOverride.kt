package com.dralanex.home.shared.domain.useCase.telemetry

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current debug override for telemetry opt-out outcomes.
 */
interface TelemetryOptOutDebugOverride {
    /**
     * Latest value passed to set. UseReal keeps real outcomes.
     */
    val current: StateFlow<TelemetryOptOutOverride>
    fun set(value: TelemetryOptOutOverride)
}
