/*
 * Contract for putting the telemetry opt-out setting into its default state.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

interface InitializeTelemetryOptOutUseCase {
    suspend operator fun invoke(): Result<Unit>
}
