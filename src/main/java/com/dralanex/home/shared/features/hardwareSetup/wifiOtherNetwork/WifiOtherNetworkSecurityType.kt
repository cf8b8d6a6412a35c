package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

/**
 * intValue is the third WifiNetwork constructor argument built on Submit.
 */
enum class WifiOtherNetworkSecurityType(
    val intValue: Int,
) {
    /**
     * Open network, no password required
     */
    NONE(0),

    /**
     * WPA/WPA2 security
     */
    WPA_WPA2(1),

    /**
     * WPA/WPA2 security with TKIP
     */
    WPA_WPA2_TKIP(2),
}
