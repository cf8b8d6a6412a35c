/*
 * Outcome of a peripheral connection attempt; a Failure carries an SMPWifiSetupBTServiceError.
 */
package com.dralanex.home.shared.services

/**
 * Result of a connectToPeripheral operation.
 */
sealed class ConnectToPeripheralResult {
    data object Success : ConnectToPeripheralResult()
    data class Failure(val error: SMPWifiSetupBTServiceError) : ConnectToPeripheralResult()
}
