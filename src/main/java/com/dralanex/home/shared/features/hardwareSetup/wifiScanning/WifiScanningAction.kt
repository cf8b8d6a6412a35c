/*
 * Defines the closed set of actions for the Wi-Fi scanning flow: scan results, network selection,
 * QR-code credential scanning and camera-permission outcomes. Because the class is sealed,
 * exhaustive `when` expressions over it fail to compile until a newly added subclass is handled.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiScanning

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class WifiScanningAction {
    data object Start : WifiScanningAction()
    data class Success(val networks: List<SMPWifiSetupService.WifiNetwork>) : WifiScanningAction()
    data class Failed(val error: SMPWifiSetupService.Error) : WifiScanningAction()
    data object ScanInProgress : WifiScanningAction()
    data object Retry : WifiScanningAction()
    data object BackPressed : WifiScanningAction()

    // QR Code related actions
    data object ShowQRScanner : WifiScanningAction()
    data object HideQRScanner : WifiScanningAction()
    data object SelectOtherNetwork : WifiScanningAction()
    /**
     * Carries the scanned text unparsed; QRCredentialsReady is the separate action holding
     * structured credentials.
     */
    data class QRCodeDetected(val rawValue: String) : WifiScanningAction()
    data object ShowSkipScreen : WifiScanningAction()
    data object QRScanFailed : WifiScanningAction()
    data class QRCredentialsReady(val credentials: SMPWifiSetupService.WifiCredentials) : WifiScanningAction()
    data object QRConnectionCancelled : WifiScanningAction()

    data class SelectNetwork(val network: SMPWifiSetupService.WifiNetwork) : WifiScanningAction()

    // Camera permission actions
    data class CameraPermissionDenied(val isPermanentlyDenied: Boolean) : WifiScanningAction()
    data object CameraPermissionGranted : WifiScanningAction()
    data object OpenCameraSettings : WifiScanningAction()
    data class CameraPermissionDialogResult(val granted: Boolean) : WifiScanningAction()

    data object QRConnectionConfirmed : WifiScanningAction()
}
