/*
 * Declares the Bluetooth steps of Wi-Fi setup; the suspending calls report their outcomes as
 * result types.
 */
package com.dralanex.home.shared.services

interface SMPWifiSetupBTService {
    suspend fun scanAndConnectToPeripheral(): ConnectToPeripheralResult

    suspend fun scanForWifiNetworks(): ScanForWifiNetworksResult
    /**
     * Non-suspending stop for an ongoing network scan.
     */
    fun forceStopScanForWifiNetworks()
    suspend fun connectToWifi(credentials: SMPWifiSetupService.WifiCredentials, idToken: String): ConnectToWifiResult
    fun disconnectFromPeripheral()
}
