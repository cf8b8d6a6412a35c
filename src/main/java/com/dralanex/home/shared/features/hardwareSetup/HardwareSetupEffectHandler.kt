/*
 * Routes hardware-setup effects to the handler for each setup step and runs the long-lived
 * observers that feed service and Bluetooth state back as actions. `invoke` forwards each wrapped
 * step effect, with the dispatch callback, to the matching child handler, and handles the
 * cross-step effects itself. Two jobs in the shared coroutine scope do the observing: one collects
 * the Wi-Fi setup service's state and hands each state to the handler for that step, and the other
 * runs the Bluetooth handler's status observer. Each job is cancelled before it is replaced, so at
 * most one of each runs at a time.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffectHandler
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Owns the two observer jobs, and the `CompleteFlow` effects reach the caller only through the
 * optional `onFlowCompleted` callback.
 */
class HardwareSetupEffectHandler(
    private val getSMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase,
    private val browserOpener: BrowserOpener,
    private val hostInterface: HostInterface,
    private val smpWifiSetupService: SMPWifiSetupService,
    internal val cableConnectionEffectHandler: CableConnectionEffectHandler,
    private val bluetoothMIDIDeviceSelectionEffectHandler: BluetoothMIDIDeviceSelectionEffectHandler,
    private val bluetoothMIDINotEnabledEffectHandler: BluetoothMIDINotEnabledEffectHandler,
    internal val bluetoothConnectionEffectHandler: BluetoothConnectionEffectHandler,
    internal val wifiScanningEffectHandler: WifiScanningEffectHandler,
    internal val wifiConnectionEffectHandler: WifiConnectionEffectHandler,
    private val wifiOtherNetworkEffectHandler: WifiOtherNetworkEffectHandler,
    private val onFlowCompleted: ((HardwareSetupFlowResult) -> Unit)?,
    private val coroutineScope: CoroutineScope,
) : EffectHandler<HardwareSetupAction, HardwareSetupEffect> {

    private companion object {
        /**
         * Log tag, used only when opening the FAQ URL fails.
         */
        const val TAG = "HardwareSetupEffectHandler"
    }

    /**
     * A null value means no observer is running; each job is set only on launch and cleared on
     * stop.
     */
    private var observeServiceStateJob: Job? = null
    private var observeBluetoothStatusJob: Job? = null

    override suspend fun invoke(
        effect: HardwareSetupEffect,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        when (effect) {
            is HardwareSetupEffect.CheckInitialWifiStatus -> checkInitialWifiStatus(dispatch)
            is HardwareSetupEffect.CableConnection -> cableConnectionEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.BluetoothMIDIDeviceSelection -> bluetoothMIDIDeviceSelectionEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.BluetoothMIDINotEnabled -> bluetoothMIDINotEnabledEffectHandler.handle(effect.effect, dispatch, coroutineScope)
            is HardwareSetupEffect.BluetoothConnection -> bluetoothConnectionEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.WifiScanning -> wifiScanningEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.WifiConnection -> wifiConnectionEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.WifiOtherNetwork -> wifiOtherNetworkEffectHandler.handle(effect.effect, dispatch)
            is HardwareSetupEffect.WifiIsConnected -> {
                // The inner `effect` shadows the outer one, so the branches below match the nested
                // `WifiIsConnectedEffect`.
                when (val effect = effect.effect) {
                    is WifiIsConnectedEffect.CompleteFlow -> onFlowCompleted?.invoke(HardwareSetupFlowResult.DEVICE_ALREADY_ONLINE)
                    is WifiIsConnectedEffect.OpenFaqClicked -> browserOpener.openUrl("https://support.example/pianosphere_faq6")
                }
            }
            is HardwareSetupEffect.ObserveServiceState -> {
                // Stop any existing observation before starting new one
                stopObservingServiceState()
                // Reset the service
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.Reset)
                // The order matters: the old collector is cancelled and the Bluetooth handler
                // cleaned up first, then `Reset` is dispatched, and only then is the new collector
                // launched. A repeated `ObserveServiceState` therefore restarts the service rather
                // than adding a second collector.
                observeServiceState(dispatch)
            }
            is HardwareSetupEffect.ObserveBluetoothStatus -> {
                // Returns at once, because the observation runs in a launched job that keeps going
                // until `StopObservingBluetoothStatus` cancels it.
                observeBluetoothStatus(dispatch)
            }
            is HardwareSetupEffect.StopObservingServiceState -> {
                stopObservingServiceState()
            }
            is HardwareSetupEffect.StopObservingBluetoothStatus -> {
                stopObservingBluetoothStatus()
            }
            is HardwareSetupEffect.StopWifiScanning -> {
                // Stops only the scanning handler's work; the service-state collector keeps
                // running.
                wifiScanningEffectHandler.cleanup()
            }
            is HardwareSetupEffect.CompleteFlow -> {
                // Stop any ongoing WiFi scanning operations before completing
                wifiScanningEffectHandler.cleanup()
                // Scanning is cleaned up even when `onFlowCompleted` is null, in which case the
                // result is dropped.
                onFlowCompleted?.invoke(effect.result)
            }
            is HardwareSetupEffect.OpenContactSupport -> hostInterface.showContactSupportPage()
            is HardwareSetupEffect.OpenUnsupportedPianoFaq -> {
                // `openUrl` reports failure by returning false. That is only logged at info level,
                // and no action is dispatched.
                val success = browserOpener.openUrl(effect.url)
                if (!success) {
                    Log.i(TAG, "Failed to open browser to URL: ${effect.url}")
                }
            }
        }
    }

    /**
     * `collect()` suspends the launched coroutine for as long as the flow emits. Each state is
     * routed by its type, and `NotStarted` is ignored. Collection ends only when the job is
     * cancelled or the flow completes.
     */
    private fun observeServiceState(
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        // This cancels again even though the `ObserveServiceState` path has already stopped the
        // old job, so a direct call can never leave two collectors.
        observeServiceStateJob?.cancel()
        observeServiceStateJob = coroutineScope.launch {
            smpWifiSetupService.stateFlow.onEach { state ->
                when (state) {
                    is SMPWifiSetupService.State.NotStarted -> {
                        // The service is not started, nothing to do here
                    }
                    is SMPWifiSetupService.State.ConnectingToKeyboardCable -> {
                        cableConnectionEffectHandler.handleServiceState(state, dispatch)
                    }
                    is SMPWifiSetupService.State.ConnectingToKeyboardBT -> {
                        bluetoothConnectionEffectHandler.handleServiceState(state, dispatch)
                    }
                    is SMPWifiSetupService.State.KeyboardScanningWiFi -> {
                        wifiScanningEffectHandler.handleServiceState(state, dispatch)
                    }
                    is SMPWifiSetupService.State.KeyboardConnectingWiFi -> {
                        wifiConnectionEffectHandler.handleServiceState(state, dispatch)
                    }
                }
            }.collect()
        }
    }

    /**
     * Stopping also cleans up the Bluetooth connection handler. Both `StopObservingServiceState`
     * and every restart through `ObserveServiceState` therefore call its `cleanup`.
     */
    private fun stopObservingServiceState() {
        observeServiceStateJob?.cancel()
        observeServiceStateJob = null
        // Clean up the Bluetooth connection handler
        bluetoothConnectionEffectHandler.cleanup()
    }

    private fun observeBluetoothStatus(dispatch: (HardwareSetupAction) -> Unit) {
        observeBluetoothStatusJob?.cancel()
        // Cancelling this job cancels the suspending `observeBluetoothStatus` call inside the
        // Bluetooth handler.
        observeBluetoothStatusJob = coroutineScope.launch {
            bluetoothConnectionEffectHandler.observeBluetoothStatus(dispatch)
        }
    }

    /**
     * Unlike the service-state stop, this does not call the Bluetooth handler's `cleanup`.
     */
    private fun stopObservingBluetoothStatus() {
        observeBluetoothStatusJob?.cancel()
        observeBluetoothStatusJob = null
    }

    /**
     * Public and suspending, so it can also be called outside `invoke`; the result depends only on
     * the use case.
     */
    suspend fun checkInitialWifiStatus(
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        val deviceStatus = getSMPDeviceWiFiStatusUseCase()
        // Only a successful `true` counts. A failed result gives null from `getOrNull`, and
        // `false` also fails the check, so in both cases only `InitialWifiCheckCompleted` is sent.
        if (deviceStatus.getOrNull() == true) {
            dispatch(HardwareSetupAction.WifiIsConnected(WifiIsConnectedAction.AlreadyConnected))
        }
        // This is dispatched on every path, and always after `AlreadyConnected` when that is sent,
        // so the completion action arrives after the connected state is known.
        dispatch(HardwareSetupAction.InitialWifiCheckCompleted)
    }
}
