/*
 * The three outcomes of a Wi-Fi scan: networks found, a typed setup error, or cancellation.
 */
package com.dralanex.home.shared.services

sealed class ScanForWifiNetworksResult {
    data class Success(val networks: List<SMPWifiSetupService.WifiNetwork>) : ScanForWifiNetworksResult()

    data class Failure(val error: SMPWifiSetupBTServiceError) : ScanForWifiNetworksResult()

    data object Cancelled : ScanForWifiNetworksResult()
}
