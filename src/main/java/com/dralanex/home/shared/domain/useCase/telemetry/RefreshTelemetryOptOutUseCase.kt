/*
 * Contract for fetching a fresh opt-out response, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.api.telemetry.OptOutResponse

interface RefreshTelemetryOptOutUseCase {
    suspend operator fun invoke(): Result<OptOutResponse>
}
