/*
 * Lists the outputs of the Wi-Fi connection step: moving to the next, previous or skip screen,
 * opening a link, or starting a connection.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class WifiConnectionEffect {
    data object TransitionToNext : WifiConnectionEffect()
    data object TransitionToPrevious : WifiConnectionEffect()
    data object TransitionToSkipWifi : WifiConnectionEffect()
    data class LearnMoreClicked(val url: String) : WifiConnectionEffect()
    /**
     * Holds the credentials in the service's own type, so they reach it without conversion.
     */
    data class StartConnection(val credentials: SMPWifiSetupService.WifiCredentials) : WifiConnectionEffect()
}
