/*
 * Lists the side effects the Wi-Fi scanning step can ask for, each run by
 * WifiScanningEffectHandler.handle: scan effects reach the Wi-Fi setup service, QR effects check
 * the camera or parse a code, and the transition effects carry the chosen network or credentials.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiScanning

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class WifiScanningEffect {
    data object StartScan : WifiScanningEffect()
    data object StopScan : WifiScanningEffect()
    data class TransitionToNext(val selectedNetwork: SMPWifiSetupService.WifiNetwork) : WifiScanningEffect()
    data class TransitionToConnectWithCredentials(val credentials: SMPWifiSetupService.WifiCredentials) : WifiScanningEffect()
    data object TransitionToOtherNetwork : WifiScanningEffect()
    data object TransitionToSkipWifi : WifiScanningEffect()
    data object TransitionToPrevious : WifiScanningEffect()

    // QR scanning effects
    data object CheckCameraPermission : WifiScanningEffect()
    data object OpenCameraSettings : WifiScanningEffect()
    /**
     * Carries the scanned QR text as is; the handler turns it into credentials or a failure
     * action.
     */
    data class ParseQRAndConnect(val rawValue: String) : WifiScanningEffect()
}
