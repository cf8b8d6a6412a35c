/*
 * Contract for asking whether telemetry is opted out, where true means opted out.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

interface GetTelemetryOptOutStatusUseCase {
    suspend operator fun invoke(): Boolean
}
