package com.dralanex.home.shared.services

/**
 * Result of a connectToWifi operation.
 */
sealed class ConnectToWifiResult {
    data object Success : ConnectToWifiResult()
    /**
     * Callers tell outcomes apart by type. Only Failure carries an error.
     */
    data class Failure(val error: SMPWifiSetupBTServiceError) : ConnectToWifiResult()
}
