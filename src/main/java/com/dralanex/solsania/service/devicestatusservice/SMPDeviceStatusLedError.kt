package com.dralanex.solsania.service.devicestatusservice

/**
 * Why an LED SET was not delivered:
 * - [NotConnected] — no live connection to the device.
 * - [SendFailed] — the write was rejected.
 * - [ControlNotAcquired] — the app does not hold control of the device.
 */
sealed class SMPDeviceStatusLedError {
    object NotConnected : SMPDeviceStatusLedError()
    object SendFailed : SMPDeviceStatusLedError()
    /**
     * Control counts as held only in SMPDeviceStatusButtonControlState.Acquired; Requesting does
     * not count.
     */
    object ControlNotAcquired : SMPDeviceStatusLedError()
}
