package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.api.telemetry.TelemetryMode
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository

/**
 * Reads the latest opt-out mode. Only [TelemetryMode.ALLOW] counts as opted in; any other or
 * missing mode counts as opted out.
 */
class GetTelemetryOptOutStatusUseCaseImpl(
    private val telemetryOptOutRepository: TelemetryOptOutRepository
) : GetTelemetryOptOutStatusUseCase {
    /**
     * The when has no else branch, so adding a TelemetryMode entry will not compile until it is
     * mapped here.
     */
    override suspend operator fun invoke(): Boolean =
        when (telemetryOptOutRepository.optOutMode.value) {
            TelemetryMode.ALLOW -> false
            // A null mode counts as opted out.
            TelemetryMode.ANONYMIZE,
            TelemetryMode.DROP,
            null -> true
        }
}
