/*
 * Contract for switching telemetry data collection on or off, reporting a TelemetryOptOutOutcome.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

interface SetTelemetryDataCollectionUseCase {
    suspend operator fun invoke(enabled: Boolean): TelemetryOptOutOutcome
}
