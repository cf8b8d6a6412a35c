/*
 * Outcome of a scan-and-connect attempt: Success carries the product info, Failure a connection
 * error, and Cancelled carries nothing.
 */
package com.dralanex.solsania.service.devicestatusservice

sealed class SMPDeviceStatusScanAndConnectResult {
    data class Success(val productInfo: SMPDeviceStatusProductInfo) : SMPDeviceStatusScanAndConnectResult()
    data class Failure(val error: SMPDeviceStatusConnectionError) : SMPDeviceStatusScanAndConnectResult()
    object Cancelled : SMPDeviceStatusScanAndConnectResult()
}
