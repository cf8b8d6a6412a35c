/*
 * Builds a Koin module that wires the hardware setup feature. Platform-supplied factories produce
 * the SMP device status and Bluetooth WiFi setup services, and one shared SMPWifiSetupCoordinator
 * is built from them and bound as SMPWifiSetupService. Effect handlers are created fresh on each
 * request and injected into a HardwareSetupViewModel, which takes its config and completion
 * callback as Koin parameters. The Scope extensions at the end are the entry points: one passes
 * those parameters in the order the factory destructures them, and the other returns the single
 * trainer input mode view model.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.tracking.HardwareSetupTrackingInterceptor
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffectHandler
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPWifiSetupBTService
import com.dralanex.home.shared.services.SMPWifiSetupCoordinator
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeEffectHandler
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeOutputs
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeTrackingInterceptor
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module containing all hardware setup feature dependencies.
 * 
 * - ViewModels:
 *   - Factory scope HardwareSetupViewModel ensures each hardware setup flow gets fresh state
 *   - Single scope TrainerInputModeViewModel for trainer configuration
 * 
 * - Services:
 *   - SMP device status and BT WiFi setup services are created by the given platform factories
 *   - SMPWifiSetupService is a singleton
 *   - The HardwareSetupViewModel's CoroutineScope uses a SupervisorJob so a child failure doesn't cancel its siblings
 * 
 * @param smpDeviceStatusServiceFactory Platform-specific SMPDeviceStatusService factory
 * @param smpWifiSetupBTServiceFactory Platform-specific SMPWifiSetupBTService factory
 */
fun createHardwareSetupModuleWithServices(
    smpDeviceStatusServiceFactory: (Scope) -> SMPDeviceStatusService,
    smpWifiSetupBTServiceFactory: (Scope) -> SMPWifiSetupBTService
): Module = module { 

    // Platform-specific SMP services
    factory<SMPDeviceStatusService> { smpDeviceStatusServiceFactory(this) }
    // Each lambda receives the resolving Koin Scope as its receiver, so the platform code can
    // resolve its own dependencies. Because these are factory bindings, every get() of these types
    // runs the supplied function again.
    factory<SMPWifiSetupBTService> { smpWifiSetupBTServiceFactory(this) }

    // Hardware Setup ViewModel
    factory<HardwareSetupViewModel> { (config: HardwareSetupConfig, onFlowCompleted: (HardwareSetupFlowResult) -> Unit) ->

        // Create isolated coroutine scope for SMP async operations
        // Uses SupervisorJob so child failures don't cancel siblings
        val smpScope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT) + SupervisorJob())

        // The same config reaches both the view model and its tracking interceptor, so tracking
        // reports the flow it belongs to. The effect handlers are factory bindings, so each view
        // model gets its own instances, while smpWifiSetupService resolves to the one shared
        // coordinator.
        HardwareSetupViewModel(
            config = config,
            smpWifiSetupService = get(),
            getSMPDeviceWiFiStatusUseCase = get(),
            browserOpener = get(),
            hostInterface = get(),
            cableConnectionEffectHandler = get(),
            bluetoothMIDIDeviceSelectionEffectHandler = get(),
            bluetoothMIDINotEnabledEffectHandler = get(),
            bluetoothConnectionEffectHandler = get(),
            wifiScanningEffectHandler = get(),
            wifiConnectionEffectHandler = get(),
            wifiOtherNetworkEffectHandler = get(),
            appConfigRepository = get(),
            onFlowCompleted = onFlowCompleted,
            coroutineScope = smpScope,
            interceptors = listOf(
                HardwareSetupTrackingInterceptor(get(), get(), config)
            )
        )
    }

    // Trainer Input Mode ViewModel
    single {
        // Because this is a single binding, the view model is built on first resolution and reused
        // after that. Its effect handler is constructed inline from resolved parts rather than
        // taken from a Koin binding.
        TrainerInputModeViewModel(
            effectHandler = TrainerInputModeEffectHandler(
                midiConnectionResolver = get(),
                deviceInfoService = get(),
                trainerConfigRepository = get(),
                router = get(),
                settingsOpener = get(),
                navRequests = get<TrainerInputModeOutputs>()
            ),
            interceptors = listOf(
                TrainerInputModeTrackingInterceptor(
                    hostInterface = get(),
                    inputSetupTracker = get()
                )
            )
        )
    }

    // Effect Handlers
    factory { 
        CableConnectionEffectHandler(
            smpWifiSetupService = get(),
            bluetoothPermissionService = get()
        )
    }
    // This scope has no SupervisorJob. CoroutineScope adds a plain Job, so a failing child
    // coroutine cancels the other coroutines launched in it.
    factory { BluetoothMIDIDeviceSelectionEffectHandler(
        smpDeviceStatusService = get(),
        coroutineScope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT))
    ) }
    factory { BluetoothMIDINotEnabledEffectHandler(
        bluetoothPermissionService = get(),
        settingsOpener = get()
    ) }
    factory { WifiScanningEffectHandler(
        smpWifiSetupService = get(),
        cameraPermissionService = get(),
        settingsOpener = get()
    ) }
    // Takes no constructor arguments, so Koin resolves nothing for it.
    factory { WifiOtherNetworkEffectHandler() }
    factory { 
        WifiConnectionEffectHandler(
            smpWifiSetupService = get(),
            browserOpener = get()
        )
    }
    factory { 
        BluetoothConnectionEffectHandler(
            smpWifiSetupService = get(),
            bluetoothPermissionService = get(),
            settingsOpener = get(),
            browserOpener = get()
        )
    }

    // As a single, every handler and view model that asks for SMPWifiSetupService talks to this
    // one coordinator. Its device status and Bluetooth services come from the factory bindings
    // above and are resolved only once, when the singleton is first built.
    single<SMPWifiSetupService> {
        // This scope is created once, along with the singleton, and is handed to the coordinator
        // for its background work.
        val smpScope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT))
        SMPWifiSetupCoordinator(
            deviceStatusService = get(),
            bluetoothService = get(),
            scope = smpScope,
            getSMPAuthIdTokenUseCase = get()
        )
    }

}

// ============================================================================
// MODULE EXTENSION FUNCTIONS
// ============================================================================
// Type-safe accessors for ViewModels.
// ============================================================================
fun Scope.createHardwareSetupViewModel(
    config: HardwareSetupConfig,
    onFlowCompleted: (HardwareSetupFlowResult) -> Unit
) = get<HardwareSetupViewModel> {
    // The parameters are positional. Their order must match the (config, onFlowCompleted)
    // destructuring in the factory, or the parameter types will not match when the view model is
    // resolved.
    parametersOf(config, onFlowCompleted)
}
/**
 * Returns the same TrainerInputModeViewModel instance on every call, because it is bound as a
 * single.
 */
fun Scope.createTrainerInputModeViewModel() = get<TrainerInputModeViewModel>()
