package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.ActivityStatsEmptyStateOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOverride

/**
 * State for the telemetry stats debug panel: the panel's selections plus the
 * opt-out/empty-state overrides mirroring [TelemetryOptOutOverride] /
 * [ActivityStatsEmptyStateOverride] (refreshed via
 * [TelemetryStatsDebugAction.OverridesChanged]).
 */
data class TelemetryStatsDebugState(
    /** Key of the selected named preset, or null for custom/none/error. */
    val selectedPresetKey: String? = null,
    /** Minutes in the custom field. */
    val customMinutes: Int = 30,
    /** True when a custom total is the active selection. */
    val isCustomActive: Boolean = false,
    /** True when a fake fetch error is the active selection. */
    val isFetchErrorActive: Boolean = false,
    /** Debug opt-out override (mirrors [TelemetryOptOutOverride]). */
    val optOut: TelemetryOptOutOverride = TelemetryOptOutOverride.UseReal,
    /** Debug empty-state override (mirrors [ActivityStatsEmptyStateOverride]). */
    val emptyState: ActivityStatsEmptyStateOverride = ActivityStatsEmptyStateOverride.UseReal,
    val statusLabel: String = "",
    val statusKind: TelemetryStatsDebugStatusKind = TelemetryStatsDebugStatusKind.Idle,
)
