package com.dralanex.home.shared.domain.useCase.telemetry

/**
 * Result of a telemetry opt-in / opt-out attempt.
 */
sealed interface TelemetryOptOutOutcome {
    data object Success : TelemetryOptOutOutcome
    data object NotAnonymized : TelemetryOptOutOutcome
    /**
     * Anonymization succeeded but log deletion failed, so the mode stays uncommitted.
     */
    data object AnonymizedButLogNotDeleted : TelemetryOptOutOutcome
    data object OptInFailed : TelemetryOptOutOutcome
}
