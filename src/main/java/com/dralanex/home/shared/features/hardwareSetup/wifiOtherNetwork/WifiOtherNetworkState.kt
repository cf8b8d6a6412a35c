/*
 * The form has a single state holding the SSID text, the password input and the security type. It
 * starts with an empty SSID and an open network.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput

sealed class WifiOtherNetworkState {
    // Enter credentials
    data class EnteringCredentials(
        val ssidInput: String = "",
        val passwordInput: PasswordInput = PasswordInput(),
        val securityType: WifiOtherNetworkSecurityType = WifiOtherNetworkSecurityType.NONE,
    ) : WifiOtherNetworkState()
}
