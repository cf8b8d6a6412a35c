/*
 * Runs a debug screen for an SMP device as a reducer and effect-handler pair. The updater turns
 * each action into either a state change (log lines, connection stage, button-control state, piano
 * online override) or an effect. handleSmpDeviceDebugEffect carries out those effects against the
 * device status service, smart button service, cloud repository and override store. The handlers
 * report back only by dispatching LogAppended actions, so the capped diagnostic log is where every
 * device operation's outcome appears. Suspending work such as scans, LED commands and delays runs
 * in the effect handler, not in the updater.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.smp.SMPDeviceCloudRepository
import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineDebugOverride
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.platform.updaterDsl
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPSmartButtonService
import kotlinx.coroutines.delay

/**
 * Timeout for the plain scan-and-connect path: 30,000 ms, or 30 seconds.
 */
private const val SMP_SCAN_TIMEOUT_MS = 30_000L

/**
 * Timeout for the BT MIDI scan: 2 * 60 * 1000 = 120,000 ms, which is two minutes and four times
 * the plain scan timeout.
 */
private const val SMP_BT_SCAN_TIMEOUT_MS = 2 * 60 * 1000L

/**
 * Upper bound on how many entries diagnosticLog keeps; the oldest entries are dropped first.
 */
private const val SMP_LOG_MAX_LINES = 20

// Delay before releasing button control after the LED was set to OFF.
private const val RELEASE_CONTROL_SETTLE_MS = 1_000L

/**
 * Actions that ask for work only emit an effect and leave the state as it is. Actions that report
 * a result only copy the state with one field changed.
 */
private val smpDeviceDebugUpdater = updaterDsl<SmpDeviceDebugState, SmpDeviceDebugAction, SmpDeviceDebugEffect> { state, action ->
    when (action) {
        is SmpDeviceDebugAction.Connect -> {
            emit(SmpDeviceDebugEffect.Connect)
        }
        is SmpDeviceDebugAction.ConnectBT -> {
            emit(SmpDeviceDebugEffect.ConnectBT)
        }
        is SmpDeviceDebugAction.SetLed -> {
            emit(SmpDeviceDebugEffect.SetLed(action.pattern))
        }
        is SmpDeviceDebugAction.SimulateSmartButtonSingleClick -> {
            emit(SmpDeviceDebugEffect.SimulateSmartButtonSingleClick)
        }
        is SmpDeviceDebugAction.LogAppended -> {
            // Appends the message, then keeps the last 20 entries. With 20 entries already
            // present, adding one drops the oldest. A multi-line message, such as the device list,
            // still counts as a single entry.
            update(state.copy(diagnosticLog = (state.diagnosticLog + action.message).takeLast(SMP_LOG_MAX_LINES)))
        }
        is SmpDeviceDebugAction.ConnectionStageChanged -> {
            update(state.copy(connectionStage = action.stage))
        }
        is SmpDeviceDebugAction.ButtonControlStateChanged -> {
            update(state.copy(buttonControlState = action.controlState))
        }
        // Matched by value rather than with `is`, so FetchDeviceList is a singleton.
        SmpDeviceDebugAction.FetchDeviceList -> {
            emit(SmpDeviceDebugEffect.FetchDeviceList)
        }
        is SmpDeviceDebugAction.SetPianoOnlineOverride -> {
            // Only applies the override through an effect. The state field changes only when a
            // PianoOnlineOverrideChanged action arrives, and none of the handlers here dispatch
            // that action.
            emit(SmpDeviceDebugEffect.ApplyPianoOnlineOverride(action.value))
        }
        is SmpDeviceDebugAction.PianoOnlineOverrideChanged -> {
            update(state.copy(pianoOnlineOverride = action.value))
        }
    }
}

/**
 * Returns the one shared updater instance rather than building a new one on each call.
 */
fun getSmpDeviceDebugUpdater() = smpDeviceDebugUpdater

/**
 * Suspends until the effect finishes, which can take up to the scan timeouts or the LED settle
 * delay. dispatch may be called several times during a single effect.
 */
suspend fun handleSmpDeviceDebugEffect(
    effect: SmpDeviceDebugEffect,
    deviceStatusService: SMPDeviceStatusService,
    smartButtonService: SMPSmartButtonService,
    deviceCloudRepository: SMPDeviceCloudRepository,
    pianoOnlineOverride: SMPDeviceOnlineDebugOverride,
    dispatch: (SmpDeviceDebugAction) -> Unit,
) {
    when (effect) {
        SmpDeviceDebugEffect.Connect -> {
            handleConnect(deviceStatusService, dispatch)
        }
        SmpDeviceDebugEffect.ConnectBT -> {
            handleConnectBT(deviceStatusService, dispatch)
        }
        is SmpDeviceDebugEffect.SetLed -> {
            handleSetLed(effect.pattern, deviceStatusService, dispatch)
        }
        SmpDeviceDebugEffect.SimulateSmartButtonSingleClick -> {
            dispatch(SmpDeviceDebugAction.LogAppended("Simulating Piano Sphere Button single-click"))
            smartButtonService.simulateSingleClick()
        }
        SmpDeviceDebugEffect.FetchDeviceList -> {
            val message = fetchDeviceList(deviceCloudRepository)
            dispatch(SmpDeviceDebugAction.LogAppended(message))
        }
        is SmpDeviceDebugEffect.ApplyPianoOnlineOverride -> {
            // Writes no log line and leaves the pianoOnlineOverride state field unchanged.
            pianoOnlineOverride.set(effect.value)
        }
    }
}

/**
 * Always returns text, because both branches of fold produce a string. On success it picks the
 * last device whose productCode contains the fixed code. If no device matches, the header reads
 * isOnline=false and pcode=null. The header is followed by each device's string form on its own
 * line.
 */
private suspend fun fetchDeviceList(deviceCloudRepository: SMPDeviceCloudRepository): String =
    deviceCloudRepository.getDevices().fold(
        onSuccess = { devices ->
            val piano = devices.lastOrNull { it.productCode?.contains("42733") == true }
            val header = "/devices → app derives isOnline=${piano?.isOnline ?: false} " +
                "(matched pcode=${piano?.productCode})"
            header + "\n" + devices.joinToString("\n")
        },
        onFailure = { e -> "/devices FAILED: ${e::class.simpleName}: ${e.message}" },
    )

/**
 * Logs the start, waits for a result for up to 30 s, then logs exactly one outcome line. The when
 * over the error is exhaustive, so a new ConnectionError value needs a label here.
 */
private suspend fun handleConnect(
    service: SMPDeviceStatusService,
    dispatch: (SmpDeviceDebugAction) -> Unit,
) {
    dispatch(SmpDeviceDebugAction.LogAppended("Scanning for device..."))
    val result = service.scanAndConnect(
        timeoutMillis = SMP_SCAN_TIMEOUT_MS,
    )
    when (result) {
        is SMPDeviceStatusService.ScanAndConnectResult.Success ->
            dispatch(SmpDeviceDebugAction.LogAppended("Connected: ${result.productInfo.name} v${result.productInfo.version} (build ${result.productInfo.buildNumber})"))
        is SMPDeviceStatusService.ScanAndConnectResult.Failure -> {
            val label = when (result.error) {
                SMPDeviceStatusService.ConnectionError.Timeout -> "Timeout"
                SMPDeviceStatusService.ConnectionError.NoDeviceFound -> "No device found"
                SMPDeviceStatusService.ConnectionError.HandshakeFailed -> "Handshake failed"
            }
            dispatch(SmpDeviceDebugAction.LogAppended("Connect failed: $label"))
        }
        SMPDeviceStatusService.ScanAndConnectResult.Cancelled ->
            dispatch(SmpDeviceDebugAction.LogAppended("Scan cancelled"))
    }
}

/**
 * Mirrors handleConnect, but this result type has no Cancelled variant. Cancellation arrives as a
 * Failure carrying BTConnectError.Cancelled.
 */
private suspend fun handleConnectBT(
    service: SMPDeviceStatusService,
    dispatch: (SmpDeviceDebugAction) -> Unit,
) {
    dispatch(SmpDeviceDebugAction.LogAppended("Scanning for BT MIDI device..."))
    when (val result = service.scanAndConnectToBTDevice(timeoutMillis = SMP_BT_SCAN_TIMEOUT_MS)) {
        is SMPDeviceStatusService.BTConnectResult.Success ->
            dispatch(SmpDeviceDebugAction.LogAppended("BT MIDI connected - device ID: ${result.midiDeviceId}"))
        is SMPDeviceStatusService.BTConnectResult.Failure -> {
            val label = when (result.error) {
                SMPDeviceStatusService.BTConnectError.NotFound -> "Not found"
                SMPDeviceStatusService.BTConnectError.Timeout -> "Timeout"
                SMPDeviceStatusService.BTConnectError.ConnectionFailed -> "Connection failed"
                SMPDeviceStatusService.BTConnectError.MidiEndpointNotFound -> "MIDI endpoint not found"
                SMPDeviceStatusService.BTConnectError.Cancelled -> "Cancelled"
            }
            dispatch(SmpDeviceDebugAction.LogAppended("BT connect failed: $label"))
        }
    }
}

/**
 * Sets the LED only after button control is granted. The OFF release step runs whatever happened
 * before it. So a failed acquire with OFF still waits one second and then attempts a release.
 */
private suspend fun handleSetLed(
    pattern: SMPDeviceStatusService.LedPattern,
    service: SMPDeviceStatusService,
    dispatch: (SmpDeviceDebugAction) -> Unit,
) {
    dispatch(SmpDeviceDebugAction.LogAppended("Requesting button control..."))
    when (val controlResult = service.requestButtonControl()) {
        is SMPDeviceStatusService.RequestButtonControlResult.Failure ->
            dispatch(SmpDeviceDebugAction.LogAppended("Button control failed: ${controlResult.error.label()}"))

        is SMPDeviceStatusService.RequestButtonControlResult.Success -> {
            dispatch(SmpDeviceDebugAction.LogAppended("Button control acquired"))
            when (val ledResult = service.setLed(pattern)) {
                is SMPDeviceStatusService.SetLedResult.Failure ->
                    dispatch(SmpDeviceDebugAction.LogAppended("LED error: ${ledResult.error.label()}"))
                is SMPDeviceStatusService.SetLedResult.Success ->
                    dispatch(SmpDeviceDebugAction.LogAppended("LED set to ${pattern.name}"))
            }
        }
    }
    // For any pattern other than OFF, button control stays held after this function returns.
    if (pattern == SMPDeviceStatusService.LedPattern.OFF) {
        // Wait before releasing button control after turning the LED off.
        delay(RELEASE_CONTROL_SETTLE_MS)
        when (val releaseResult = service.releaseButtonControl()) {
            is SMPDeviceStatusService.ReleaseButtonControlResult.Failure ->
                dispatch(SmpDeviceDebugAction.LogAppended("Release failed: ${releaseResult.error.label()}"))
            is SMPDeviceStatusService.ReleaseButtonControlResult.Success ->
                dispatch(SmpDeviceDebugAction.LogAppended("Button control released"))
        }
    }
}

/**
 * Maps each ControlError to a log label; the mapping is shared by request failures and release
 * failures.
 */
private fun SMPDeviceStatusService.ControlError.label(): String = when (this) {
    SMPDeviceStatusService.ControlError.NotConnected -> "Not connected"
    SMPDeviceStatusService.ControlError.Denied -> "Denied"
    SMPDeviceStatusService.ControlError.Timeout -> "Timeout"
    SMPDeviceStatusService.ControlError.SendFailed -> "Send failed"
}

/**
 * Maps each LedError to the label written into the LED error log line.
 */
private fun SMPDeviceStatusService.LedError.label(): String = when (this) {
    SMPDeviceStatusService.LedError.NotConnected -> "Not connected"
    SMPDeviceStatusService.LedError.ControlNotAcquired -> "Control not acquired"
    SMPDeviceStatusService.LedError.SendFailed -> "Send failed"
}
