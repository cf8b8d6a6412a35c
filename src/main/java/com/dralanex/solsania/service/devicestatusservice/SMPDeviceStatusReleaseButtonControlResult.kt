/*
 * Outcome of releasing button control: a singleton Success, or a Failure carrying the control
 * error.
 */
package com.dralanex.solsania.service.devicestatusservice

sealed class SMPDeviceStatusReleaseButtonControlResult {
    object Success : SMPDeviceStatusReleaseButtonControlResult()
    data class Failure(val error: SMPDeviceStatusControlError) : SMPDeviceStatusReleaseButtonControlResult()
}
