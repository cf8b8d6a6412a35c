package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.ActivityStatsEmptyStateOverride
import com.dralanex.home.feature.telemetrystats.TelemetryStatsOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOverride

/**
 * Side effects the telemetry stats debug UI must forward to apply the overrides.
 */
sealed class TelemetryStatsDebugEffect {

    /** Apply the given [TelemetryStatsOverride]. */
    data class ApplyStatsOverride(val override: TelemetryStatsOverride) : TelemetryStatsDebugEffect()

    /** Apply the committed empty-state [value]. */
    data class ApplyEmptyStateOverride(val value: ActivityStatsEmptyStateOverride) : TelemetryStatsDebugEffect()

    /** Apply the committed opt-out [value]. */
    data class ApplyOptOutOverride(val value: TelemetryOptOutOverride) : TelemetryStatsDebugEffect()
}
