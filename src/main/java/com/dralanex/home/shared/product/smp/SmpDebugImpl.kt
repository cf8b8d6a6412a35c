/*
 * Turns SMP device services and debug overrides into action streams and effect handlers for a
 * debug screen. Device actions merge four sources: the piano-online override, smart button
 * connection stages, button actions and button control state callbacks. Each source becomes a
 * state-change action, a log line, or both. Telemetry actions fold three overrides into one
 * snapshot. Effects go to shared handler functions together with the dependencies they need, and
 * logout logs a failed result.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.feature.telemetrystats.HasStartedNonVideoStepDebugOverride
import com.dralanex.home.feature.telemetrystats.TelemetryStatsDebugOverride
import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineDebugOverride
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutDebugOverride
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDebug
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugEffect
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugEffect
import com.dralanex.home.shared.ui.viewmodel.debug.handleSmpDeviceDebugEffect
import com.dralanex.home.shared.ui.viewmodel.debug.handleTelemetryStatsDebugEffect
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

class SmpDebugImpl(
    private val deviceStatusService: SMPDeviceStatusService,
    private val smartButtonService: SMPSmartButtonService,
    private val deviceCloudRepository: SMPDeviceCloudRepository,
    private val pianoOnlineOverride: SMPDeviceOnlineDebugOverride,
    private val telemetryStatsOverride: TelemetryStatsDebugOverride,
    private val emptyStateOverride: HasStartedNonVideoStepDebugOverride,
    private val optOutOverride: TelemetryOptOutDebugOverride,
    private val logoutUseCase: SMPLogoutUseCase,
) : SmpDebug {

    /**
     * The getter builds a new merged flow on every access. Merge collects all four sources
     * concurrently, so actions from different sources have no fixed order relative to each other.
     */
    override val deviceActions: Flow<SmpDeviceDebugAction>
        get() = merge(
            pianoOnlineOverride.current.map { SmpDeviceDebugAction.PianoOnlineOverrideChanged(it) },
            smartButtonService.connectionStages.transform { stage ->
                val label = stage.name
                // Each stage produces two actions in this order: the state update, then its log
                // line. For example, a stage named X gives ConnectionStageChanged("X") followed by
                // LogAppended("Connection: X").
                emit(SmpDeviceDebugAction.ConnectionStageChanged(label))
                emit(SmpDeviceDebugAction.LogAppended("Connection: $label"))
            },
            smartButtonService.buttonActions.map { action ->
                SmpDeviceDebugAction.LogAppended("Button action: ${action.name}")
            },
            buttonControlStates(),
        )

    /**
     * Combine emits nothing until all three overrides have produced a value. After that it emits a
     * fresh snapshot with the latest value of each whenever any one of them changes.
     */
    override val telemetryActions: Flow<TelemetryStatsDebugAction>
        get() = combine(
            telemetryStatsOverride.current,
            emptyStateOverride.current,
            optOutOverride.current,
        ) { stats, emptyState, optOut ->
            TelemetryStatsDebugAction.OverridesChanged(stats, emptyState, optOut)
        }

    override suspend fun handleDevice(
        effect: SmpDeviceDebugEffect,
        dispatch: (SmpDeviceDebugAction) -> Unit,
    ) {
        // Dispatch is passed through so the shared handler can send actions back while it
        // processes the effect.
        handleSmpDeviceDebugEffect(
            effect = effect,
            deviceStatusService = deviceStatusService,
            smartButtonService = smartButtonService,
            deviceCloudRepository = deviceCloudRepository,
            pianoOnlineOverride = pianoOnlineOverride,
            dispatch = dispatch,
        )
    }

    override suspend fun handleTelemetry(effect: TelemetryStatsDebugEffect) =
        handleTelemetryStatsDebugEffect(effect, telemetryStatsOverride, emptyStateOverride, optOutOverride)

    override suspend fun logout() {
        // The failure is logged and not rethrown, so callers get no signal that logout failed.
        logoutUseCase().onFailure { Log.e(it) }
    }

    /**
     * Bridges the service's single callback property into a flow. The callback is installed only
     * when collection starts, and each state sends two actions without suspending.
     */
    private fun buttonControlStates(): Flow<SmpDeviceDebugAction> = callbackFlow {
        deviceStatusService.onButtonControlStateChanged = { state ->
            val label = when (state) {
                is SMPDeviceStatusService.ButtonControlState.Released -> "Released"
                is SMPDeviceStatusService.ButtonControlState.Requesting -> "Requesting"
                is SMPDeviceStatusService.ButtonControlState.Acquired -> "Acquired"
                is SMPDeviceStatusService.ButtonControlState.Denied -> "Denied"
            }
            trySend(SmpDeviceDebugAction.ButtonControlStateChanged(label))
            trySend(SmpDeviceDebugAction.LogAppended("Button control: $label"))
        }
        // Suspends until the collector cancels, then clears the callback so the service stops
        // sending into a closed channel.
        awaitClose { deviceStatusService.onButtonControlStateChanged = null }
    }
}
