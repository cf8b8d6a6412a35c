package com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected

/**
 * AlreadyConnected is accepted but changes no state and emits nothing.
 */
internal sealed class WifiIsConnectedAction {
    data object AlreadyConnected : WifiIsConnectedAction()
    data object OpenFaq : WifiIsConnectedAction()
    data object Complete : WifiIsConnectedAction()
}
