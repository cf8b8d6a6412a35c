/*
 * Wraps another opt-out check so that, while debug mode is on, a debug override can force a fixed
 * answer; outside debug mode, or with UseReal, the delegate decides.
 */
package com.dralanex.home.shared.domain.useCase.telemetry

import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider

/**
 * Decorator that, in debug mode, can force the reported opt-out state independently of the real
 * status.
 */
class GetTelemetryOptOutStatusUseCaseWithDebugOverride(
    private val delegate: GetTelemetryOptOutStatusUseCase,
    private val override: TelemetryOptOutDebugOverride,
    private val debugModeProvider: DebugModeProvider,
) : GetTelemetryOptOutStatusUseCase {
    override suspend operator fun invoke(): Boolean {
        // Both flags are read from StateFlow values on every call, so a change applies to the next
        // invocation.
        if (debugModeProvider.isDebug.value) {
            when (override.current.value) {
                TelemetryOptOutOverride.UseReal -> Unit
                TelemetryOptOutOverride.FakeOptedOut -> return true
                TelemetryOptOutOverride.FakeOptedIn -> return false
            }
        }

        return delegate()
    }
}
