/*
 * Outcomes the updater emits. TransitionToWifiConnection carries the network it built and the
 * matching credentials forward, and TransitionToPrevious asks to go back.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class WifiOtherNetworkEffect {
    data class TransitionToWifiConnection(
        val network: SMPWifiSetupService.WifiNetwork,
        val credentials: SMPWifiSetupService.WifiCredentials,
    ) : WifiOtherNetworkEffect()

    // Back
    data object TransitionToPrevious : WifiOtherNetworkEffect()
}
