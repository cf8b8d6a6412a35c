/*
 * Delegates to the repository's refresh and returns its Result untouched; this class adds no
 * retry, logging or error mapping of its own.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.api.telemetry.OptOutResponse
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository

class RefreshTelemetryOptOutUseCaseImpl(
    private val telemetryOptOutRepository: TelemetryOptOutRepository
) : RefreshTelemetryOptOutUseCase {
    override suspend operator fun invoke(): Result<OptOutResponse> {
        return telemetryOptOutRepository.refresh()
    }
}
