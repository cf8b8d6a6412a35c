/*
 * Closed set of Wi-Fi setup errors, usable as thrown exceptions or carried in results such as
 * ScanForWifiNetworksResult.Failure.
 */
package com.dralanex.home.shared.services

sealed class SMPWifiSetupBTServiceError : Exception() {
    object BT_PERMISSIONS_REQUIRED : SMPWifiSetupBTServiceError()
    object BT_DISABLED : SMPWifiSetupBTServiceError()
    object BT_CONNECTION_FAILED : SMPWifiSetupBTServiceError()
    object WIFI_SCAN_FAILED : SMPWifiSetupBTServiceError()
    /**
     * The only case with per-instance data; its message overrides the one from Exception.
     */
    data class WIFI_VALIDATION_FAILED(override val message: String) : SMPWifiSetupBTServiceError()
    object WIFI_LOGIN_FAILED : SMPWifiSetupBTServiceError()
    object WIFI_CONNECTION_FAILED : SMPWifiSetupBTServiceError()
}
