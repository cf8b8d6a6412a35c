/*
 * Holds the whole Wi-Fi scanning screen as one immutable value that WifiScanningUpdater replaces
 * through copy. The QR, camera-permission and credential fields drive the scanner overlay, alerts
 * and hand-off.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiScanning

import com.dralanex.home.shared.services.SMPWifiSetupService

data class WifiScanningState(
  val status: Status = Status.Idle,
  val isLoading: Boolean = false,
  val isShowingQRScanner: Boolean = false,
  val qrScanError: String? = null,
  val shouldRequestCameraPermission: Boolean = false,
  val showCameraPermissionDeniedAlert: Boolean = false,
  val networks: List<SMPWifiSetupService.WifiNetwork> = emptyList(),
  val isSkipFlowEnabled: Boolean = false,
  val pendingQRCredentials: SMPWifiSetupService.WifiCredentials? = null,
  val pendingTransitionCredentials: SMPWifiSetupService.WifiCredentials? = null
) {
  /**
   * Status records only the scan outcome; loading is tracked separately, so Idle with isLoading
   * true means a scan is running.
   */
  sealed class Status {
    data object Idle : Status()
    data class Error(val error: SMPWifiSetupService.Error) : Status()
    data object Success : Status()
  }
}
