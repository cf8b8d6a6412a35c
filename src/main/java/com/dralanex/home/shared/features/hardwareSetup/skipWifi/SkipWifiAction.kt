/*
 * Lists the two user inputs the skip-Wi-Fi step can send.
 */
package com.dralanex.home.shared.features.hardwareSetup.skipWifi

sealed class SkipWifiAction {
    data object BackPressed : SkipWifiAction()
    data object ContinuePressed : SkipWifiAction()
}
