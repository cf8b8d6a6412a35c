/*
 * User inputs for the other-network Wi-Fi form. WifiOtherNetworkUpdater turns each one into a new
 * form state and, for Submit and BackPressed, into effects.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

sealed class WifiOtherNetworkAction {
    data class SsidChanged(
        val ssid: String,
    ) : WifiOtherNetworkAction()

    data class PasswordChanged(
        val password: String,
    ) : WifiOtherNetworkAction()

    data object TogglePasswordVisibility : WifiOtherNetworkAction()

    /**
     * Choosing NONE also makes the updater discard any typed password.
     */
    data class SecurityTypeChanged(
        val type: WifiOtherNetworkSecurityType,
    ) : WifiOtherNetworkAction()

    // Submit
    data object Submit : WifiOtherNetworkAction()

    // Back
    data object BackPressed : WifiOtherNetworkAction()
}
