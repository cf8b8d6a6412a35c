/*
 * Actions for the already-connected Wi-Fi screen, which WifiIsConnectedUpdater handles.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected

sealed class WifiIsConnectedAction {
    data object AlreadyConnected : WifiIsConnectedAction()
    data object OpenFaq : WifiIsConnectedAction()
    data object Complete : WifiIsConnectedAction()
}
