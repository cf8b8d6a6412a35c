/*
 * Pure reducer for the form: it maps the current state and an action to a new state plus a list of
 * effects, with no I/O. Edit actions return a copied EnteringCredentials and no effects. Submit
 * checks canSubmit and, when it passes, builds one network shared by the effect and its
 * credentials. BackPressed emits TransitionToPrevious and leaves the state as it is. Every other
 * branch casts the state to EnteringCredentials, its only subtype.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput
import com.dralanex.home.shared.services.SMPWifiSetupService

object WifiOtherNetworkUpdater {
    fun update(
        state: WifiOtherNetworkState,
        action: WifiOtherNetworkAction,
    ): Pair<WifiOtherNetworkState, List<WifiOtherNetworkEffect>> {
        return when (action) {
            is WifiOtherNetworkAction.SsidChanged -> {
                (state as WifiOtherNetworkState.EnteringCredentials).copy(
                    ssidInput = action.ssid,
                ) to emptyList()
            }

            is WifiOtherNetworkAction.PasswordChanged -> {
                (state as WifiOtherNetworkState.EnteringCredentials).copy(
                    passwordInput =
                        state.passwordInput.copy(
                            password = action.password,
                        ),
                ) to emptyList()
            }

            is WifiOtherNetworkAction.TogglePasswordVisibility -> {
                (state as WifiOtherNetworkState.EnteringCredentials).copy(
                    passwordInput =
                        state.passwordInput.copy(
                            isPasswordVisible = !state.passwordInput.isPasswordVisible,
                        ),
                ) to emptyList()
            }

            is WifiOtherNetworkAction.SecurityTypeChanged -> {
                (state as WifiOtherNetworkState.EnteringCredentials).copy(
                    passwordInput =
                        if (action.type == WifiOtherNetworkSecurityType.NONE) {
                            // Switching to NONE replaces the input with a default PasswordInput,
                            // so an open network carries no leftover password: typing secret and
                            // then choosing NONE leaves an empty password.
                            PasswordInput()
                        } else {
                            // Switching between secured types keeps what was already typed.
                            state.passwordInput
                        },
                    securityType = action.type,
                ) to emptyList()
            }

            is WifiOtherNetworkAction.Submit -> {
                val currentState = state as WifiOtherNetworkState.EnteringCredentials

                // A failed check returns the state unchanged with no effect, so the form stays
                // where it is.
                if (!currentState.canSubmit()) {
                    return currentState to emptyList()
                } else {
                    // The security type goes in as its intValue, so WPA_WPA2 becomes 1.
                    val network =
                        SMPWifiSetupService.WifiNetwork(
                            SMPWifiSetupService.WifiCredentials.DIRECT_CONNECT,
                            currentState.ssidInput,
                            currentState.securityType.intValue,
                            0,
                            "",
                            "",
                        )
                    // The state is not changed on success; the same network object goes into both
                    // the effect and the credentials.
                    currentState to
                        listOf(
                            WifiOtherNetworkEffect.TransitionToWifiConnection(
                                network = network,
                                credentials =
                                    SMPWifiSetupService.WifiCredentials(
                                        network = network,
                                        password = currentState.passwordInput.password,
                                    ),
                            ),
                        )
                }
            }

            // Back
            is WifiOtherNetworkAction.BackPressed -> {
                // This branch neither casts nor validates, so it works from any state.
                state to listOf(WifiOtherNetworkEffect.TransitionToPrevious)
            }
        }
    }

    /**
     * Needs a non-empty SSID, plus a non-empty password unless the type is NONE. For example, SSID
     * home with WPA_WPA2 and an empty password fails, while the same with NONE passes. A password
     * of only spaces counts as present.
     */
    private fun WifiOtherNetworkState.EnteringCredentials.canSubmit(): Boolean =
        this.ssidInput.isNotEmpty() &&
            (
                this.securityType == WifiOtherNetworkSecurityType.NONE ||
                    this.passwordInput.password.isNotEmpty()
            )
}
