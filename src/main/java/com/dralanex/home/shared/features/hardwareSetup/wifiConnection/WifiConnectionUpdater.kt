/*
 * Reduces the current Wi-Fi connection state and an incoming action to a new state plus a list of
 * effects for the caller to run, without doing any I/O itself. Password edits and visibility
 * toggles only act on EnteringPassword or Error states. Submit moves either of them to Connecting
 * and emits StartConnection. Failed turns Connecting into Error, and Retry returns Error to
 * EnteringPassword. Success, Skip, LearnMore and BackPressed keep the state and only emit a
 * navigation effect, and any action arriving in a state that doesn't handle it returns that state
 * unchanged with no effects.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

internal object WifiConnectionUpdater {
    /**
     * The connection attempt happens only if the caller runs the returned StartConnection effect.
     * The updater learns the outcome only when a Success or Failed action is fed back.
     */
    fun update(
        state: WifiConnectionState,
        action: WifiConnectionAction
    ): Pair<WifiConnectionState, List<WifiConnectionEffect>> = when (action) {
        is WifiConnectionAction.PasswordChanged -> when (state) {
            is WifiConnectionState.EnteringPassword ->
                state.copy(passwordInput = state.passwordInput.copy(password = action.password)) to emptyList()

            is WifiConnectionState.Error ->
                WifiConnectionState.EnteringPassword(
                    state.selectedNetwork,
                    state.passwordInput.copy(password = action.password),
                    state.isSkipFlowEnabled
                ) to emptyList()

            else -> state to emptyList()
        }

        is WifiConnectionAction.TogglePasswordVisibility -> when (state) {
            is WifiConnectionState.EnteringPassword ->
                state.copy(
                    passwordInput = state.passwordInput.copy(
                        isPasswordVisible = !state.passwordInput.isPasswordVisible
                    )
                ) to emptyList()

            is WifiConnectionState.Error ->
                state.copy(
                    passwordInput = state.passwordInput.copy(
                        isPasswordVisible = !state.passwordInput.isPasswordVisible
                    )
                ) to emptyList()

            else -> state to emptyList()
        }

        is WifiConnectionAction.Submit -> when (state) {
            is WifiConnectionState.EnteringPassword -> {
                // The credentials are built once and shared by the new state and the effect, so
                // the password sent matches the one stored in Connecting. Failed later restores
                // the password input from these stored credentials.
                val credentials = SMPWifiSetupService.WifiCredentials(state.selectedNetwork, state.passwordInput.password)
                // The selected network, password input and isSkipFlowEnabled flag are carried into
                // Connecting, so a later Failed can rebuild Error with the same network and skip
                // setting.
                WifiConnectionState.Connecting(
                    state.selectedNetwork,
                    credentials,
                    state.passwordInput,
                    state.isSkipFlowEnabled
                ) to listOf(WifiConnectionEffect.StartConnection(credentials))
            }

            is WifiConnectionState.Error -> {
                // Submitting from Error starts a new attempt directly without passing through
                // Retry. The previous error is dropped because Connecting has no field for it.
                val credentials = SMPWifiSetupService.WifiCredentials(state.selectedNetwork, state.passwordInput.password)
                WifiConnectionState.Connecting(
                    state.selectedNetwork,
                    credentials,
                    state.passwordInput,
                    state.isSkipFlowEnabled
                ) to listOf(WifiConnectionEffect.StartConnection(credentials))
            }

            else -> state to emptyList()
        }

        is WifiConnectionAction.Success ->
            state to listOf(WifiConnectionEffect.TransitionToNext)

        is WifiConnectionAction.Skip ->
            state to listOf(WifiConnectionEffect.TransitionToSkipWifi)

        is WifiConnectionAction.LearnMore ->
            state to listOf(WifiConnectionEffect.LearnMoreClicked("https://support.example/hc/articles/56603974264475"))

        is WifiConnectionAction.Failed -> when (state) {
            is WifiConnectionState.Connecting ->
                WifiConnectionState.Error(
                    state.selectedNetwork,
                    action.error,
                    state.passwordInput.copy(password = state.credentials.password),
                    state.isSkipFlowEnabled
                ) to emptyList()

            else -> state to emptyList()
        }

        is WifiConnectionAction.Retry -> when (state) {
            is WifiConnectionState.Error ->
                WifiConnectionState.EnteringPassword(
                    state.selectedNetwork,
                    state.passwordInput,
                    state.isSkipFlowEnabled
                ) to emptyList()

            else -> state to emptyList()
        }

        is WifiConnectionAction.BackPressed ->
            state to listOf(WifiConnectionEffect.TransitionToPrevious)
    }
}
