/*
 * Closed set of connection failures; a when over it needs no else branch.
 */
package com.dralanex.solsania.service.devicestatusservice

sealed class SMPDeviceStatusConnectionError {
    object NoDeviceFound : SMPDeviceStatusConnectionError()
    object HandshakeFailed : SMPDeviceStatusConnectionError()
    object Timeout : SMPDeviceStatusConnectionError()
}
