/*
 * Turns an action on the already-connected screen into a new state plus effects for the caller.
 * OpenFaq marks the FAQ as opened and emits OpenFaqClicked. Complete emits CompleteFlow without
 * changing the state, and AlreadyConnected changes nothing and emits no effects.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected

import com.dralanex.home.shared.platform.Updater

internal object WifiIsConnectedUpdater :
    Updater<WifiIsConnectedState, WifiIsConnectedAction, WifiIsConnectedEffect> {
    override fun invoke(
        state: WifiIsConnectedState,
        action: WifiIsConnectedAction
    ): Pair<WifiIsConnectedState, List<WifiIsConnectedEffect>> = when (action) {
        is WifiIsConnectedAction.AlreadyConnected ->
            state to emptyList()

        is WifiIsConnectedAction.OpenFaq ->
            state.copy(isFaqOpened = true) to listOf(WifiIsConnectedEffect.OpenFaqClicked)

        is WifiIsConnectedAction.Complete ->
            state to listOf(WifiIsConnectedEffect.CompleteFlow)
    }
}
