/*
 * Builds the hardware setup view model by wiring a setup config, an updater and a combined effect
 * handler into the shared state, action and effect base class. The initial stage comes from the
 * config. When that is null, the view model starts at a cable connection stage that carries the
 * config's funnel mode flag. The per-stage effect handlers, the completion callback and the
 * injected coroutine scope all go to HardwareSetupEffectHandler. The view model itself keeps the
 * scope only so it can cancel it once its own scope ends.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffectHandler
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.host.HostInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.koin.core.component.KoinComponent

/**
 * onFlowCompleted defaults to null and interceptors to an empty list, so callers may leave both
 * out. Unlike the other parameters, coroutineScope is kept as a property because init needs it
 * after construction to cancel it.
 */
class HardwareSetupViewModel(
    config: HardwareSetupConfig,
    smpWifiSetupService: SMPWifiSetupService,
    getSMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase,
    browserOpener: BrowserOpener,
    hostInterface: HostInterface,
    cableConnectionEffectHandler: CableConnectionEffectHandler,
    bluetoothMIDIDeviceSelectionEffectHandler: BluetoothMIDIDeviceSelectionEffectHandler,
    bluetoothMIDINotEnabledEffectHandler: BluetoothMIDINotEnabledEffectHandler,
    bluetoothConnectionEffectHandler: BluetoothConnectionEffectHandler,
    wifiScanningEffectHandler: WifiScanningEffectHandler,
    wifiConnectionEffectHandler: WifiConnectionEffectHandler,
    wifiOtherNetworkEffectHandler: WifiOtherNetworkEffectHandler,
    appConfigRepository: AppConfigRepository,
    onFlowCompleted: ((HardwareSetupFlowResult) -> Unit)? = null,
    private val coroutineScope: CoroutineScope,
    interceptors: List<Interceptor<HardwareSetupState, HardwareSetupAction, HardwareSetupEffect>> =
        emptyList(),
) : StateDispatchEffectViewModel<HardwareSetupState, HardwareSetupAction, HardwareSetupEffect>(
        initialState =
            HardwareSetupState(
                currentStage =
                    config.initialStage ?: HardwareSetupState.SetupStage.CableConnection(
                        state =
                            CableConnectionState(
                                isFunnelMode =
                                    config.isFunnelMode,
                            ),
                    ),
                config = config,
            ),
        updater = HardwareSetupUpdater(),
        effectHandler =
            HardwareSetupEffectHandler(
                getSMPDeviceWiFiStatusUseCase = getSMPDeviceWiFiStatusUseCase,
                browserOpener = browserOpener,
                hostInterface = hostInterface,
                smpWifiSetupService = smpWifiSetupService,
                cableConnectionEffectHandler = cableConnectionEffectHandler,
                bluetoothMIDIDeviceSelectionEffectHandler =
                    bluetoothMIDIDeviceSelectionEffectHandler,
                bluetoothMIDINotEnabledEffectHandler = bluetoothMIDINotEnabledEffectHandler,
                bluetoothConnectionEffectHandler = bluetoothConnectionEffectHandler,
                wifiScanningEffectHandler = wifiScanningEffectHandler,
                wifiConnectionEffectHandler = wifiConnectionEffectHandler,
                wifiOtherNetworkEffectHandler = wifiOtherNetworkEffectHandler,
                onFlowCompleted = onFlowCompleted,
                coroutineScope = coroutineScope,
            ),
        interceptors = interceptors,
    ),
    KoinComponent {
        // Turns the view appearing into a ViewAppeared action, so it goes through the same
        // dispatch path as any other action.
        override fun onViewAppeared() {
            dispatch(action = HardwareSetupAction.ViewAppeared)
        }

        init {
            // the injected scope lives only as long as the view model
            viewModelScope.coroutineContext.job.invokeOnCompletion {
                // invokeOnCompletion fires when viewModelScope's job completes normally and when
                // it is cancelled. Either way, work the effect handler launched in the injected
                // scope is cancelled whenever the view model's own scope ends.
                coroutineScope.cancel()
            }
        }
    }
