/*
 * Models each step of the WiFi connection screen as a sealed state. EnteringPassword, Connecting
 * and Error carry the chosen network and the password input, and Connecting also keeps the
 * credentials that were sent. isConnectionFailure sorts Error states by the kind of error they
 * hold.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

/**
 * UI-ready state representation for WiFi connection process.
 */
sealed class WifiConnectionState {

    /**
     * Only the three data-class states can set this to true. Every object state fixes it at false.
     */
    abstract val isSkipFlowEnabled: Boolean

    data object Idle : WifiConnectionState() {
        override val isSkipFlowEnabled: Boolean = false
    }

    data class EnteringPassword(
        val selectedNetwork: SMPWifiSetupService.WifiNetwork,
        val passwordInput: PasswordInput = PasswordInput(),
        override val isSkipFlowEnabled: Boolean = false,
    ) : WifiConnectionState()

    data class Connecting(
        val selectedNetwork: SMPWifiSetupService.WifiNetwork,
        val credentials: SMPWifiSetupService.WifiCredentials,
        val passwordInput: PasswordInput = PasswordInput(),
        override val isSkipFlowEnabled: Boolean = false,
    ) : WifiConnectionState()

    data class Error(
        val selectedNetwork: SMPWifiSetupService.WifiNetwork,
        val error: SMPWifiSetupService.Error,
        val passwordInput: PasswordInput = PasswordInput(),
        override val isSkipFlowEnabled: Boolean = false,
    ) : WifiConnectionState()

    data object Success : WifiConnectionState() {
        override val isSkipFlowEnabled: Boolean = false
    }

    data object Skip : WifiConnectionState() {
        override val isSkipFlowEnabled: Boolean = false
    }

    /**
     * True only for an Error whose error is neither WifiLoginFailed nor WifiValidationFailed. For
     * example, Error with WifiConnectionFailed gives true, Error with WifiLoginFailed gives false,
     * and every non-Error state gives false.
     */
    val isConnectionFailure: Boolean
        get() = when (this) {
            is Error -> {
                when (error) {
                    is SMPWifiSetupService.Error.WifiLoginFailed -> false
                    is SMPWifiSetupService.Error.WifiValidationFailed -> false
                    else -> true
                }
            }

            else -> false
        }
}
