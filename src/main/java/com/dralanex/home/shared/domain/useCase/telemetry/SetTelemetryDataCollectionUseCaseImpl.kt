/*
 * Applies a telemetry on/off choice through the repository and returns which step, if any, failed.
 * The mode is committed only after applyMode succeeds and, when disabling, after deleteLog also
 * succeeds.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.api.telemetry.TelemetryMode
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository

class SetTelemetryDataCollectionUseCaseImpl(
    private val repository: TelemetryOptOutRepository,
) : SetTelemetryDataCollectionUseCase {

    override suspend fun invoke(enabled: Boolean): TelemetryOptOutOutcome {
        return if (enabled) {
            // When enabling, a failed applyMode returns OptInFailed, and commitMode is never
            // called.
            repository.applyMode(TelemetryMode.ALLOW).fold(
                onSuccess = {
                    repository.commitMode(TelemetryMode.ALLOW)
                    TelemetryOptOutOutcome.Success
                },
                onFailure = { TelemetryOptOutOutcome.OptInFailed },
            )
        } else {
            // Disabling runs applyMode, then deleteLog, then commitMode, in that order. If only
            // the deletion fails, the anonymized mode has been applied but not committed, and the
            // result is AnonymizedButLogNotDeleted.
            repository.applyMode(TelemetryMode.ANONYMIZE).fold(
                onSuccess = {
                    repository.deleteLog().fold(
                        onSuccess = {
                            repository.commitMode(TelemetryMode.ANONYMIZE)
                            TelemetryOptOutOutcome.Success
                        },
                        onFailure = { TelemetryOptOutOutcome.AnonymizedButLogNotDeleted },
                    )
                },
                onFailure = { TelemetryOptOutOutcome.NotAnonymized },
            )
        }
    }
}
