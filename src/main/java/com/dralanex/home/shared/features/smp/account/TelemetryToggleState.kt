package com.dralanex.home.shared.features.smp.account

/** Phase of the data-collection toggle/stop flow. */
enum class TelemetryToggleState {
    /**
     * In this phase telemetry drives neither the stop confirm dialog nor the blocking loader.
     */
    IDLE,
    /** Awaiting confirmation of a stop request. */
    CONFIRMING_STOP,
    /** A toggle update is in flight. */
    UPDATING,
}
