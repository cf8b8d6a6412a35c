/*
 * Collects every input the Wi-Fi connection step can receive, from taps and text edits to the
 * outcome of a connection attempt. Consumers can match over this sealed set without an else
 * branch.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class WifiConnectionAction {
    data class PasswordChanged(val password: String) : WifiConnectionAction() {
        // Keeps the password out of logs
        override fun toString(): String = "PasswordChanged(password=***)"
    }
    data object TogglePasswordVisibility : WifiConnectionAction()
    data object Submit : WifiConnectionAction()
    /**
     * The outcome of a connection attempt comes back into the step as an action, like user input.
     */
    data object Success : WifiConnectionAction()
    data object Skip : WifiConnectionAction()
    data object LearnMore : WifiConnectionAction()
    data object BackPressed : WifiConnectionAction()
    data object Retry : WifiConnectionAction()
    /**
     * Carries the service's own error type, so the handler can react to the specific failure.
     */
    data class Failed(val error: SMPWifiSetupService.Error) : WifiConnectionAction()
}
