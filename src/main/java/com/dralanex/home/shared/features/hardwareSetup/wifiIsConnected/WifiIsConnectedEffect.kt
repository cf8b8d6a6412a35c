/*
 * Effects that the updater returns for its caller to carry out.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected

sealed class WifiIsConnectedEffect {
    data object OpenFaqClicked : WifiIsConnectedEffect()
    data object CompleteFlow : WifiIsConnectedEffect()
}
