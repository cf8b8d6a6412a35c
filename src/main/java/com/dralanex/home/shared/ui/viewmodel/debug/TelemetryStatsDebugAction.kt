package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.ActivityStatsEmptyStateOverride
import com.dralanex.home.feature.telemetrystats.TelemetryStatsOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOverride

/**
 * Actions sent by the telemetry stats debug UI.
 */
sealed class TelemetryStatsDebugAction {

    /** Select a preset by its `key`. */
    data class SelectPreset(val key: String) : TelemetryStatsDebugAction()

    /** Update the custom minutes value. */
    data class SetCustomMinutes(val value: Int) : TelemetryStatsDebugAction()

    /** Apply the custom override. */
    data object ApplyCustom : TelemetryStatsDebugAction()

    /** Clear the active stats override. */
    data object ClearOverride : TelemetryStatsDebugAction()

    /** Replace the activity-stats empty-state override. */
    data class SetEmptyState(val value: ActivityStatsEmptyStateOverride) : TelemetryStatsDebugAction()

    /** Replace the telemetry opt-out override. */
    data class SetOptOut(val value: TelemetryOptOutOverride) : TelemetryStatsDebugAction()

    /** Trigger a fake fetch failure. */
    data object FakeFetchError : TelemetryStatsDebugAction()

    /** The stats, empty-state and opt-out overrides changed together. */
    data class OverridesChanged(
        val stats: TelemetryStatsOverride,
        val emptyState: ActivityStatsEmptyStateOverride,
        val optOut: TelemetryOptOutOverride,
    ) : TelemetryStatsDebugAction()
}
