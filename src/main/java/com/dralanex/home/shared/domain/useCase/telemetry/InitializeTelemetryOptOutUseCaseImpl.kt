/*
 * Forwards directly to the repository's initializeDefault and returns its Result unchanged; the
 * defaulting and error handling are all done there.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository

class InitializeTelemetryOptOutUseCaseImpl(
    private val telemetryOptOutRepository: TelemetryOptOutRepository
) : InitializeTelemetryOptOutUseCase {
    override suspend operator fun invoke(): Result<Unit> {
        return telemetryOptOutRepository.initializeDefault()
    }
}
