/*
 * Screen state. The updater sets isFaqOpened but never clears it or changes isFunnelMode.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected

data class WifiIsConnectedState(
    val isFaqOpened: Boolean = false,
    val isFunnelMode: Boolean = false
)
