/*
 * Outcome of requesting button control: a singleton Success, or a Failure carrying the control
 * error.
 */
package com.dralanex.solsania.service.devicestatusservice

sealed class SMPDeviceStatusRequestButtonControlResult {
    object Success : SMPDeviceStatusRequestButtonControlResult()
    data class Failure(val error: SMPDeviceStatusControlError) : SMPDeviceStatusRequestButtonControlResult()
}
