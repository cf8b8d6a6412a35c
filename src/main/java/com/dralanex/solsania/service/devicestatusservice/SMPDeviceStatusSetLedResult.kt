/*
 * Outcome of setting an LED pattern: singleton Success, or Failure with its LED error.
 */
package com.dralanex.solsania.service.devicestatusservice

sealed class SMPDeviceStatusSetLedResult {
    object Success : SMPDeviceStatusSetLedResult()
    data class Failure(val error: SMPDeviceStatusLedError) : SMPDeviceStatusSetLedResult()
}
