package com.dralanex.home.shared.domain.useCase.telemetry

/**
 * Debug override for the telemetry opt-out outcome. [UseReal] keeps the real behaviour.
 */
enum class TelemetryOptOutOverride {
    UseReal,
    /**
     * Fake values replace the real opt-out or opt-in outcome.
     */
    FakeOptedOut,
    FakeOptedIn,
}
