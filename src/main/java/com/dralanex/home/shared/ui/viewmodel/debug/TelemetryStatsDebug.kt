package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.HasStartedNonVideoStepDebugOverride
import com.dralanex.home.feature.telemetrystats.TelemetryStatsDebugOverride
import com.dralanex.home.feature.telemetrystats.TelemetryStatsDebugPresets
import com.dralanex.home.feature.telemetrystats.TelemetryStatsOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutDebugOverride
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater

private const val FAKE_FETCH_ERROR_MESSAGE = "Faked from the debug panel"

/**
 * The Elm-Arch core for the telemetry stats debug panel. The state holds the selections
 * the panel renders; effects carry the overrides to write into the debug gates:
 *  - picking a preset or applying a custom total emits a stats override with the
 *    matching canned stats;
 *  - "Fake a fetch error" / "Use the real Roland API" emit a stats override as well;
 *  - choosing an opt-out or empty-state override emits its effect.
 * [TelemetryStatsDebugAction.OverridesChanged] feeds the current overrides back in: the
 * stats override re-syncs the selected-preset affordance, and the opt-out and
 * empty-state overrides are copied into the state.
 */
val telemetryStatsDebugUpdater: Updater<TelemetryStatsDebugState, TelemetryStatsDebugAction, TelemetryStatsDebugEffect> =
    Updater { state, action ->
        val scope = UpdateScope<TelemetryStatsDebugState, TelemetryStatsDebugAction, TelemetryStatsDebugEffect>(state)
        when (action) {
            is TelemetryStatsDebugAction.SelectPreset -> {
                // An unknown key emits nothing and leaves the state unchanged.
                val preset = TelemetryStatsDebugPresets.byKey(action.key)
                if (preset != null) {
                    // The selection is not set here. It changes only when OverridesChanged feeds
                    // the written override back in.
                    scope.emit(TelemetryStatsDebugEffect.ApplyStatsOverride(TelemetryStatsOverride.Stats(preset.model)))
                }
            }
            is TelemetryStatsDebugAction.SetCustomMinutes -> {
                // Negative input is clamped, so -5 is stored as 0.
                scope.update(state.copy(customMinutes = action.value.coerceAtLeast(0)))
            }
            is TelemetryStatsDebugAction.ApplyCustom -> {
                // This reads the stored customMinutes, so the field value must be set before
                // ApplyCustom. Editing the field alone writes no override.
                scope.emit(
                    TelemetryStatsDebugEffect.ApplyStatsOverride(
                        TelemetryStatsOverride.Stats(TelemetryStatsDebugPresets.customWeek(state.customMinutes.toFloat())),
                    ),
                )
            }
            is TelemetryStatsDebugAction.FakeFetchError -> {
                scope.emit(TelemetryStatsDebugEffect.ApplyStatsOverride(TelemetryStatsOverride.FetchError(FAKE_FETCH_ERROR_MESSAGE)))
            }
            is TelemetryStatsDebugAction.SetOptOut -> {
                scope.emit(TelemetryStatsDebugEffect.ApplyOptOutOverride(action.value))
            }
            is TelemetryStatsDebugAction.ClearOverride -> {
                scope.emit(TelemetryStatsDebugEffect.ApplyStatsOverride(TelemetryStatsOverride.UseReal))
            }
            is TelemetryStatsDebugAction.SetEmptyState -> {
                scope.emit(TelemetryStatsDebugEffect.ApplyEmptyStateOverride(action.value))
            }
            is TelemetryStatsDebugAction.OverridesChanged -> {
                // withStatsOverride leaves optOut and emptyState alone, so copying them afterwards
                // cannot be undone by the preset sync.
                val withPreset = state.withStatsOverride(action.stats)
                scope.update(withPreset.copy(optOut = action.optOut, emptyState = action.emptyState))
            }
        }
        scope.toPair()
    }

/**
 * Re-syncs the selected-preset affordance from the *current* stats override. A
 * [TelemetryStatsOverride.Stats] that matches a named preset re-selects it; any other
 * `Stats` is treated as a custom total (and its total restored into the field);
 * [TelemetryStatsOverride.FetchError] shows the fake-error state; [TelemetryStatsOverride.UseReal]
 * clears the selection back to "using the real API".
 */
fun TelemetryStatsDebugState.withStatsOverride(override: TelemetryStatsOverride): TelemetryStatsDebugState =
    when (override) {
        TelemetryStatsOverride.UseReal -> copy(
            selectedPresetKey = null,
            isCustomActive = false,
            isFetchErrorActive = false,
            statusLabel = "Using Roland API",
            statusKind = TelemetryStatsDebugStatusKind.Cleared,
        )
        is TelemetryStatsOverride.FetchError -> copy(
            selectedPresetKey = null,
            isCustomActive = false,
            isFetchErrorActive = true,
            statusLabel = "Faking a fetch error ✓",
            statusKind = TelemetryStatsDebugStatusKind.Active,
        )
        is TelemetryStatsOverride.Stats -> {
            // Matching is by model equality, so a custom week equal to a preset's model shows as
            // that preset.
            val preset = TelemetryStatsDebugPresets.presets.firstOrNull { it.model == override.stats }
            // The sum is done in Double and truncated, so daily values of 10.4 and 20.4 give 30.8,
            // shown as 30.
            val totalMinutes = override.stats.currentWeek.days.sumOf { it.playedTimeMin.toDouble() }.toInt()
            copy(
                selectedPresetKey = preset?.key,
                customMinutes = if (preset != null) customMinutes else totalMinutes,
                isCustomActive = preset == null,
                isFetchErrorActive = false,
                statusLabel = preset?.let { "Showing “${it.label}” ✓" } ?: "Showing $totalMinutes min ✓",
                statusKind = TelemetryStatsDebugStatusKind.Active,
            )
        }
    }

/**
 * Runs the side of [telemetryStatsDebugUpdater]'s effects — writing each new
 * override into its debug gate.
 */
fun handleTelemetryStatsDebugEffect(
    effect: TelemetryStatsDebugEffect,
    statsOverride: TelemetryStatsDebugOverride,
    emptyStateOverride: HasStartedNonVideoStepDebugOverride,
    optOutOverride: TelemetryOptOutDebugOverride,
) {
    // Each effect writes exactly one gate. The state only reflects it after OverridesChanged
    // arrives.
    when (effect) {
        is TelemetryStatsDebugEffect.ApplyStatsOverride ->
            statsOverride.set(effect.override)
        is TelemetryStatsDebugEffect.ApplyEmptyStateOverride ->
            emptyStateOverride.set(effect.value)
        is TelemetryStatsDebugEffect.ApplyOptOutOverride ->
            optOutOverride.set(effect.value)
    }
}
