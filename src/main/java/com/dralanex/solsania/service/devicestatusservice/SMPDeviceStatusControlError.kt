package com.dralanex.solsania.service.devicestatusservice

/**
 * Failure modes of the device-control channel:
 *
 * | Cause | Surfaces as |
 * |---|---|
 * | Write rejected / no live connection | [NotConnected], [SendFailed] |
 * | No response in time | [Timeout] |
 * | Request refused by the device | [Denied] |
 */
sealed class SMPDeviceStatusControlError {
    object NotConnected : SMPDeviceStatusControlError()
    object SendFailed : SMPDeviceStatusControlError()
    object Timeout : SMPDeviceStatusControlError()
    /**
     * Denied is a refusal from the device, unlike a missing connection, a failed write or a
     * timeout.
     */
    object Denied : SMPDeviceStatusControlError()
}
