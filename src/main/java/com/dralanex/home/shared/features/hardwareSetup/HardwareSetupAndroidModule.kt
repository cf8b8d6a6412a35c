/*
 * Builds the Android Koin module by forwarding two Scope-receiver service factories, for device
 * status and Bluetooth Wi-Fi setup, unchanged to createHardwareSetupModuleWithServices.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPWifiSetupBTService

import org.koin.core.scope.Scope

fun createAndroidHardwareSetupModule(
    smpDeviceStatusServiceFactory: Scope.() -> SMPDeviceStatusService,
    smpWifiSetupBTServiceFactory: Scope.() -> SMPWifiSetupBTService
): org.koin.core.module.Module {
    return createHardwareSetupModuleWithServices(
        smpDeviceStatusServiceFactory,
        smpWifiSetupBTServiceFactory
    )
}
